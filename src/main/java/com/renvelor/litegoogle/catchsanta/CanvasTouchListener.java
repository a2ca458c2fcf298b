/*
 * Handles touches on a sticker layout of the BoothFragment while the fragment is not editing. A
 * press selects the touched layout: it finishes any earlier edit, brings the layout forward, loads
 * the bitmap and stored values kept under the layout's tag, and records the finger position and
 * the layout's margins. Each later move adds the finger's offset from that first point to the
 * saved margins, which drags the layout. A second finger switches to pinch mode, and dragging
 * stops until the mode is reset.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class CanvasTouchListener implements View.OnTouchListener {
	
	final BoothFragment owner;
	
	CanvasTouchListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// The scale detector gets every event, even while editing, before the mode check runs.
		owner.scaleGestureDetector.onTouchEvent(event);

		// While editing, the event is not consumed, so it goes on to other handlers.
		if(!owner.editing) {

			// rotateMode: 0 = none, 1 = drag, 2 = pinch
			switch(event.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
				owner.rotateMode = 1;
				owner.finishEdit();
				owner.updateTitle(owner.MODE_EDIT);

				owner.bottomMenu.setVisibility(View.GONE);

				owner.selectedLayout = (RelativeLayout) v;
				owner.selectedLayout.bringToFront();

				// Each map must hold an entry for this tag, because a missing entry in the three
				// numeric maps makes intValue throw.
				owner.drawBitmap = owner.bitmapCache.get(owner.selectedLayout.getTag().toString());
				owner.textValue = owner.pathMap.get(owner.selectedLayout.getTag().toString());
				owner.rotateCenter = owner.brightnessMap.get(owner.selectedLayout.getTag().toString()).intValue();
				owner.sizeCenter = owner.alphaMap.get(owner.selectedLayout.getTag().toString()).intValue();
				owner.opacityStep = owner.rotationMap.get(owner.selectedLayout.getTag().toString()).intValue();
				owner.drawView = (BoothFragment.DrawView) owner.selectedLayout.getChildAt(0);
				owner.selectedLayout.getChildAt(1).setVisibility(View.VISIBLE);

				owner.propsMenu.setVisibility(View.GONE);
				owner.editMenu.setVisibility(View.VISIBLE);

				owner.selectedParams  = (RelativeLayout.LayoutParams) owner.selectedLayout.getLayoutParams();
				owner.startPoint = owner.toPoint(event);
				owner.offsetX = owner.selectedParams.leftMargin;
				owner.offsetY = owner.selectedParams.topMargin;

				owner.currentPoint = owner.toPoint(event);

				owner.updateTitle("null");
				owner.selectedLayout.setBackgroundResource(R.drawable.rounded_border_iv);
				break;
			case MotionEvent.ACTION_UP:
				owner.rotateMode = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				owner.rotateMode = 2;
				owner.zoom = owner.spacing(event);
				owner.scaleValue = owner.spacing(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				owner.rotateMode = 0;
				break;
			case MotionEvent.ACTION_MOVE:

				owner.updateTitle(owner.MODE_EDIT);

				if(owner.rotateMode != 2) {

					owner.currentPoint = owner.toPoint(event);

					// Example: pressed at (100, 50) with margins (20, 30), then moved to (130,
					// 40), the margins become (50, 20).
					float deltaX =  owner.currentPoint.x - owner.startPoint.x;
					float deltaY =  owner.currentPoint.y - owner.startPoint.y;

					owner.selectedParams.leftMargin = (int) (owner.offsetX + deltaX);
					owner.selectedParams.topMargin = (int) (owner.offsetY + deltaY);
					owner.selectedLayout.setLayoutParams(owner.selectedParams);


				}
				owner.selectedLayout.setBackgroundResource(R.drawable.rounded_border_iv);

				if(!owner.rotating) {
					owner.updateTitle("null");
				}

				break;
			}

			return true;
		}
		return false;
	}
}
