/*
 * Custom view that draws the current level's title and three task descriptions, each with a
 * checked or unchecked icon, plus a start hint while the help menu is active. bind captures the
 * scene and picks the icons, and onDraw draws nothing until bind has run. Coordinates are in
 * unscaled units, multiplied by the activity's scale factor.
 */
package com.melverio.game.ninjarun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melverio.game.cache.TypefaceHelper;

public class ObjectivesView extends View {
    /**
     * Shared by all instances and configured once when the class loads.
     */
    private static Paint labelPaint = new Paint();
    private static Paint titlePaint = new Paint();
    private static Paint hintPaint = new Paint();
    static {
        TypefaceHelper.applyToPaint(labelPaint);
        labelPaint.setTextSize(11);
        labelPaint.setColor(0xff4a5484);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setAntiAlias(true);

        TypefaceHelper.applyToPaint(titlePaint);
        titlePaint.setTextSize(14);
        titlePaint.setColor(0xff4a5484);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setAntiAlias(true);

        TypefaceHelper.applyToPaint(hintPaint);
        hintPaint.setTextSize(10);
        hintPaint.setColor(0xff2a2577);
        hintPaint.setTextAlign(Paint.Align.LEFT);
        hintPaint.setAntiAlias(true);
    }
    private Drawable[] checkIcons = new Drawable[3];
    private NinjaGameScene scene = null;
    int lineHeight;


    public ObjectivesView(Context context) {
        super(context);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // One text line's height from the label font: descent minus top, rounded up.
        lineHeight = (int)Math.ceil(fm.descent - fm.top);
    }

    private void drawChecks(Canvas canvas){
        for(int i=0; i<3; i++){
            // Row i's 20-unit-square icon spans x 20 to 40, with top at 40 + i*(2*lineHeight + 2)
            // - lineHeight + 6. With lineHeight 14, rows start at 32, 62 and 92, lining up with
            // the description baselines in onDraw.
            checkIcons[i].setBounds(20, 40 + i * lineHeight * 2+ i * 2 - lineHeight + 6, 40, 40 +  i * lineHeight * 2+ i * 2 + 20 - lineHeight + 6);
            checkIcons[i].draw(canvas);
        }
    }

    private void drawLines(Canvas canvas, String text, float x, float y){
        // Splits on newline characters and draws each line lineHeight below the one before it.
        String[] lines = text.split("\\n");
        for(int i=0; i<lines.length; i++){
            canvas.drawText(lines[i], x, y + i * lineHeight, labelPaint);
        }
    }

    public void bind(NinjaGameScene scene){
        this.scene = scene;
        Resources res = getResources();
        for(int i=0; i<3; i++){
            // Task ids are 1-based, so icon i shows task i+1.
            if(this.scene.levelTasks.isTaskDone(i+1)) checkIcons[i] = res.getDrawable(R.drawable.checked);
            else checkIcons[i] = res.getDrawable(R.drawable.not_checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(scene != null){
            canvas.save();
            canvas.scale(GameActivity.scaleFactor, GameActivity.scaleFactor);
            canvas.drawText(scene.levelTasks.getTitle(), 50, 25, titlePaint);
            drawChecks(canvas);
            // Each task gets two line slots plus 2 units, so the description baselines sit
            // 2*lineHeight + 2 apart.
            drawLines(canvas, scene.levelTasks.getTaskDescription(1), 50, 40);
            drawLines(canvas, scene.levelTasks.getTaskDescription(2), 50, 40 + 2 * lineHeight + 2);
            drawLines(canvas, scene.levelTasks.getTaskDescription(3), 50, 40 + 4 * lineHeight + 4);
            if(NinjaGameScene.activeMenu == scene.helpMenu){
                canvas.drawText("Please tap to start" , 80, 40 + 6 * lineHeight + 6 + 10, hintPaint);
            }
            canvas.restore();
        }
    }

}
