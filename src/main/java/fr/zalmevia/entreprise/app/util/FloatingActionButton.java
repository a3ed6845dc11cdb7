/*
 * Builds a round, icon-bearing ImageView and places it over an activity's content frame. The
 * Builder reads the screen density once in its constructor, and its setters store the drawable,
 * colour, gravity and margins, with margins turned into pixels as soon as they are set. create()
 * then makes a two-state oval background and sizes the view to a fixed square. Each call to
 * create() adds one more button to the content view and returns it.
 */
package fr.zalmevia.entreprise.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Round button with an icon in its middle, darker while pressed. The Builder places it over the
 * activity's content view, so the caller adds it to no layout of its own.
 */
public class FloatingActionButton extends ImageView {
	/**
	 * Side of the square button in dp; create() turns it into pixels through dp().
	 */
	private static final int SIZE_DP = 56;

	public FloatingActionButton(Context context) {
		super(context);
	}

	public static class Builder {
		private final Activity activity;
		/**
		 * Pixels per dp for this activity's screen, used by every dp() call; at 2.0 the 56 dp
		 * button becomes 112 px, and at 1.5 it becomes 84 px.
		 */
		private final float density;
		private Drawable drawable;
		private int color = Color.WHITE;
		private int gravity = Gravity.BOTTOM | Gravity.RIGHT;
		/**
		 * Margins held in pixels, zero until withMargins is called.
		 */
		private int left, top, right, bottom;

		public Builder(Activity activity) {
			this.activity = activity;
			this.density = activity.getResources().getDisplayMetrics().density;
		}

		public Builder withDrawable(Drawable drawable) {
			this.drawable = drawable;
			return this;
		}

		/** The color is ARGB, e.g. 0xFFFF4000. */
		public Builder withButtonColor(int color) {
			this.color = color;
			return this;
		}

		public Builder withGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		/** Margins are in dp. */
		public Builder withMargins(int left, int top, int right, int bottom) {
			// Converted here rather than in create(), so the fields always hold pixels.
			this.left = dp(left);
			this.top = dp(top);
			this.right = dp(right);
			this.bottom = dp(bottom);
			return this;
		}

		public FloatingActionButton create() {
			FloatingActionButton button = new FloatingActionButton(activity);
			StateListDrawable background = new StateListDrawable();
			// The pressed colour keeps the alpha and scales each RGB channel to three quarters
			// with integer division: 0xFFFF4000 gives red 255*3/4=191, green 64*3/4=48 and blue 0,
			// so 0xFFBF3000.
			int pressed = Color.argb(Color.alpha(color), Color.red(color) * 3 / 4,
					Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
			// A StateListDrawable uses the first state set that matches, and the empty set below
			// matches every state, so the pressed entry must be added first or it would never be
			// drawn.
			background.addState(new int[]{android.R.attr.state_pressed}, oval(pressed));
			background.addState(new int[0], oval(color));
			button.setBackgroundDrawable(background);
			button.setImageDrawable(drawable);
			// CENTER draws the icon at its own size in the middle of the circle.
			button.setScaleType(ScaleType.CENTER);
			// FrameLayout parameters carry the gravity, bottom right unless withGravity changed
			// it.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(SIZE_DP), dp(SIZE_DP), gravity);
			params.setMargins(left, top, right, bottom);
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
			return button;
		}

		private int dp(int value) {
			// Rounds to the nearest pixel.
			return Math.round(value * density);
		}

		private static ShapeDrawable oval(int color) {
			ShapeDrawable shape = new ShapeDrawable(new OvalShape());
			shape.getPaint().setColor(color);
			return shape;
		}
	}
}
