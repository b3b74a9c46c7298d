/*
 * Binds each achievement to a list row, choosing title, description and icon from its state and
 * hidden flag. Rows are inflated once and then reused through convertView. The owning activity
 * supplies the inflater, the asset manager and an optional icon background color.
 */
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

class AchievementListAdapter extends ArrayAdapter
{

	final AchievementListActivity activity;

	public AchievementListAdapter(AchievementListActivity activity, Context context, int resource, List items)
	{
		super(context, resource, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row;
		// A recycled row already holds the three child views, so only a null convertView needs
		// inflating.
		if (convertView == null)
			row = activity.getLayoutInflater().inflate(R.layout.list_item_achievement, null);
		else
			row = convertView;
		Achievement achievement = (Achievement) getItem(position);
		TextView titleView = row.findViewById(R.id.achievement_title);
		TextView descriptionView = row.findViewById(R.id.achievement_description);
		ImageView iconView = row.findViewById(R.id.image);
		int state = achievement.getState();
		boolean hidden = achievement.isHidden();
		String title;
		String description;
		// State 1 is the case that picks the achieved icon below; a hidden achievement in any
		// other state shows only "Locked" with an empty description.
		if (state != 1 && hidden)
		{
			title = "Locked";
			description = "";
		}
		else
		{
			title = achievement.getTitle();
			description = achievement.getDescription();
		}
		titleView.setText(title);
		descriptionView.setText(description);
		String iconAsset;
		if (state == 1)
			iconAsset = achievement.getAchievedIcon();
		else if (hidden)
			iconAsset = achievement.getLockedIcon();
		else
			iconAsset = achievement.getUnachievedIcon();
		// A null asset name falls back to the built-in drawable for the same state branch.
		if (iconAsset == null)
		{
			if (state == 1)
				iconView.setImageResource(R.drawable.default_achieved_icon);
			else if (hidden)
				iconView.setImageResource(R.drawable.default_locked_icon);
			else
				iconView.setImageResource(R.drawable.default_unachieved_icon);
		}
		else
			try (InputStream inputstream = activity.getAssets().open(iconAsset))
			{
				iconView.setImageBitmap(BitmapFactory.decodeStream(inputstream));
			}
			catch (Exception exception)
			{
				// A failed open or decode is only logged, so the view keeps whatever image it held
				// before, which on a recycled row is the previous item's icon.
				exception.printStackTrace();
			}
		if (activity.iconBackgroundColor != null)
			iconView.setBackgroundColor(activity.iconBackgroundColor.intValue());
		return row;
	}
}
