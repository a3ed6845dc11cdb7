/*
 * Feeds a RecyclerView grid from a list of Project objects: onCreateViewHolder inflates a row
 * layout and caches its title, description and image views, and onBindViewHolder fills them for
 * one position. Each row's image is a drawable looked up by the project's image name and loaded
 * with Picasso, falling back to the launcher icon. Tapping an image opens a borderless dialog
 * showing it full size, closed by tapping that image.
 */
package fr.zalmevia.entreprise.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fr.zalmevia.entreprise.app.AppState;
import fr.zalmevia.entreprise.app.R;
import fr.zalmevia.entreprise.app.model.Project;

import java.util.ArrayList;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {
	
	/**
	 * Kept by reference from the caller; getItemCount and onBindViewHolder read it directly.
	 */
	private ArrayList<Project> items;
	protected boolean imv_fullscreen = false;
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		
		public TextView txtTitle;
		public TextView txtDesc;
		public ImageView imgFoto;
		
		public ViewHolder(View container) {
			super(container);

			txtTitle = (TextView) container.findViewById(R.id.tvTitulo);
			txtDesc = (TextView) container.findViewById(R.id.tvDesc);
			imgFoto = (ImageView) container.findViewById(R.id.ivFoto);
		}
		
	}

	/**
	 * The activity argument is not stored; image loading and dialogs use AppState.activity
	 * instead.
	 */
	public ProjectAdapter(Activity activity, ArrayList<Project> items) {
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		final Project item = items.get(i);
		viewHolder.txtTitle.setText(item.getmTitulo());
		// The title is set but hidden, so only the description and image show.
		viewHolder.txtTitle.setVisibility(View.GONE);
		viewHolder.txtDesc.setText(item.getmDescripcion());
		// Resolves the mFoto name to a drawable id; a null name, or one with no match, gets the error image.
		final int foundResourceId = item.getmFoto() == null ? 0 : AppState.activity.getResources().getIdentifier(item.getmFoto(), "drawable", AppState.activity.getPackageName());
		// Final so the click listener below can reuse the same id for the full-size view.
		final int drawableResourceId = foundResourceId != 0 ? foundResourceId : R.drawable.ic_launcher;
		Picasso.with(AppState.activity)
		.load(drawableResourceId)
		.error(R.drawable.ic_launcher)
		.into(viewHolder.imgFoto);	
		
		viewHolder.imgFoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!imv_fullscreen) {
					final Dialog full_dialog = new Dialog(AppState.activity);
					// Must run before setContentView, since Android rejects window features once
					// content is set.
					full_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					full_dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
					full_dialog.setContentView(R.layout.img_fullscreen);
					ImageView im_fullscreen = (ImageView)full_dialog.findViewById(R.id.ivFullscreen);
					Picasso.with(AppState.activity)
					.load(drawableResourceId)
					.error(R.drawable.ic_launcher)
					.into(im_fullscreen);
					im_fullscreen.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							imv_fullscreen = false;
							full_dialog.dismiss();
						}
					});
					full_dialog.show();
					imv_fullscreen = false;
				}
			}
		});
		
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		
		// attachToRoot is false so the RecyclerView adds the row itself while still applying the
		// parent's layout params.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grid_project, viewGroup, false);
		return new ViewHolder(v);
	}

}
