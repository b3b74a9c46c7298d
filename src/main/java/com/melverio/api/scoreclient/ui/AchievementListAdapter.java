package com.melverio.api.scoreclient.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.api.scoreclient.model.Achievement;
import com.melverio.game.ninjarun.R;

import java.io.InputStream;
import java.util.List;

/**
 * Fills list_item_achievement rows, inflating one only when no recycled view is passed in.
 */
class AchievementListAdapter extends ArrayAdapter
{

	final AchievementListActivity activity;

	public AchievementListAdapter(AchievementListActivity achievementlistactivity, Context context, int i, List list)
	{
		super(context, i, list);
		activity = achievementlistactivity;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		if (view == null)
			view1 = activity.getLayoutInflater().inflate(R.layout.list_item_achievement, null);
		else
			view1 = view;
		Achievement achievement = (Achievement) getItem(i);
		TextView textview = (TextView) view1.findViewById(R.id.achievement_title);
		TextView textview1 = (TextView) view1.findViewById(R.id.achievement_description);
		ImageView imageview = (ImageView) view1.findViewById(R.id.image);
		int j = achievement.getState();
		boolean flag = achievement.isHidden();
		String s;
		String s1;
		// A hidden achievement shows "Locked" and an empty description unless its state is 1,
		// which reveals the real title and text.
		if (j != 1 && flag)
		{
			s = "Locked";
			s1 = "";
		}
		else
		{
			s = achievement.getTitle();
			s1 = achievement.getDescription();
		}
		textview.setText(s);
		textview1.setText(s1);
		String s2;
		// Same precedence for the icon: state 1 wins over hidden, and hidden wins over unachieved.
		if (j == 1)
			s2 = achievement.getAchievedIcon();
		else if (flag)
			s2 = achievement.getLockedIcon();
		else
			s2 = achievement.getUnachievedIcon();
		// A null asset path falls back to the bundled default icon for that state.
		if (s2 == null)
		{
			if (j == 1)
				imageview.setImageResource(R.drawable.default_achieved_icon);
			else if (flag)
				imageview.setImageResource(R.drawable.default_locked_icon);
			else
				imageview.setImageResource(R.drawable.default_unachieved_icon);
		}
		else
			try (InputStream inputstream = activity.getAssets().open(s2))
			{
				imageview.setImageBitmap(BitmapFactory.decodeStream(inputstream));
			}
			catch (Exception exception)
			{
				// On a failed asset load the error is only logged and the image view is left as it
				// was.
				exception.printStackTrace();
			}
		// The background is set only when a color is configured.
		if (activity.iconBackgroundColor != null)
			imageview.setBackgroundColor(activity.iconBackgroundColor.intValue());
		return view1;
	}
}
