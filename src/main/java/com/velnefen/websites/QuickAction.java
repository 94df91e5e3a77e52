/*
 * Builds a dropdown popup whose content is a ViewGroup inflated from a layout, holding one
 * inflated row per ActionItem in the order they were added. Each row's click handler closes the
 * window, then reports to whichever listener is set at that moment. Because of that,
 * setOnActionItemClickListener works the same whether it is called before or after the items are
 * added.
 */
package com.velnefen.websites;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup shown by an anchor view, with a row of action items. Tapping one closes the popup and
 * tells the listener the item's position and id.
 */
public class QuickAction {
	private Context context;
	private PopupWindow window;
	private ViewGroup tracks;
	private OnActionItemClickListener listener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public QuickAction(Context context) {
		this.context = context;
		tracks = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.quickaction, null);
		// Making the popup focusable lets it take touches and the back key while it is shown.
		window = new PopupWindow(tracks, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the popup close it.
		window.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void addActionItem(final ActionItem action) {
		// The position is the number of rows before this one is added, so the first item reports 0
		// and the second reports 1.
		final int pos = tracks.getChildCount();
		View item = LayoutInflater.from(context).inflate(R.layout.action_item,
				tracks, false);
		((ImageView) item.findViewById(R.id.iv_icon)).setImageDrawable(action
				.getIcon());
		((TextView) item.findViewById(R.id.tv_title)).setText(action.getTitle());
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means any OnDismissListener set through setOnDismissListener
				// runs before the item listener.
				window.dismiss();
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos,
							action.getActionId());
				}
			}
		});
		tracks.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		window.setOnDismissListener(listener);
	}

	public void show(View anchor) {
		// Drops the popup below the anchor's bottom-left corner.
		window.showAsDropDown(anchor);
	}
}
