/*
 * An image view that measures normally and then sets its height equal to its measured width, so it
 * always draws square.
 */
package galaxy.hdvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VPSquareImageView extends ImageView {

	public VPSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
