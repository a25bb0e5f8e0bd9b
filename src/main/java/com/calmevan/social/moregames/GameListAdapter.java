/*
 * Renders the controller's games list into moregames_cell rows in list order. Each row shows the
 * title, an optional description, an action button whose image follows the entry state, and the
 * icon from the controller's soft-reference bitmap cache, which IconLoader fills in later. Row
 * buttons get an ItemClickListener bound to the position, so a click reads the entry from the list
 * when it happens.
 */
package com.calmevan.social.moregames;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.lang.ref.SoftReference;

public final class GameListAdapter extends BaseAdapter {
	private Context context;
	final MoreGamesController owner;

	public GameListAdapter(MoreGamesController moreGamesController, Context context) {
		this.owner = moreGamesController;
		this.context = context;
	}

	public final int getCount() {
		return this.owner.games.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, so every field below is set on each call to overwrite values
		// left over from the row it showed before.
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.moregames_cell, parent, false);
		}
		Resources res = owner.activity.getResources();
		TextView title = (TextView)view.findViewById(R.id.package_caption);
		TextView desc = (TextView)view.findViewById(R.id.package_desc);
		ImageView icon = (ImageView)view.findViewById(R.id.image);
		GameEntry entry = this.owner.games.get(position);

		title.setText(entry.title);
		// An empty description collapses the view with GONE so the row shrinks instead of keeping
		// a blank line.
		if (entry.description == null || entry.description.length() == 0) {
			desc.setVisibility(View.GONE);
		} else {
			desc.setVisibility(View.VISIBLE);
			desc.setText(entry.description);
		}
		Button button = (Button)view.findViewById(R.id.button_action);
		int btnImg = 0;
		// State 0 shows install, 1 play and 2 update; any other value leaves 0, which clears the
		// button background.
		switch (entry.state) {
			case 0:
				btnImg = R.drawable.install;
				break;
			case 1:
				btnImg = R.drawable.play;
				break;
			case 2:
				btnImg = R.drawable.update;
				break;
		}
		button.setBackgroundResource(btnImg);
		button.setOnClickListener(new ItemClickListener(this, position));
		SoftReference<Bitmap> bmref = owner.bitmapCache.get(entry.packageName);
		// No cache entry means the icon hasn't loaded yet; INVISIBLE keeps its space so the row
		// doesn't shift when the icon arrives.
		if (bmref != null) {
			Bitmap bm = bmref.get();
			if (bm != null) {
				icon.setImageBitmap(bm);
				icon.setVisibility(View.VISIBLE);
			} else {
				// The soft reference was cleared under memory pressure, so the dead entry is
				// removed and the icon hidden.
				owner.bitmapCache.remove(entry.packageName);
				icon.setVisibility(View.INVISIBLE);
			}
		} else {
			icon.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
