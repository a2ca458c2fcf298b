/*
 * Moves, scales and rotates an ImageView's content through the fragment's shared drawMatrix. Each
 * gesture saves a copy of the matrix in tempMatrix on the press or the second-finger press. Later
 * moves rebuild drawMatrix from that copy, so offsets count from the gesture's start rather than
 * adding up event by event. The matrix is applied to the view after every event.
 */
package com.renvelor.litegoogle.catchsanta;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class MatrixTouchListener implements View.OnTouchListener {
	
	final BoothFragment owner;
	
	MatrixTouchListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// rotateMode: 0 = none, 1 = drag, 2 = scale and rotate
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			owner.tempMatrix.set(owner.drawMatrix);
			owner.midPoint.set(event.getX(), event.getY());
			owner.rotateMode = 1;
			owner.matrixValues = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: 

			owner.scaleValue = owner.spacing(event);

			// If the second finger is 10 pixels or less from the first, the mode is left
			// unchanged, which keeps scaling from dividing by a tiny starting distance.
			if (owner.scaleValue > 10f) {
				owner.tempMatrix.set(owner.drawMatrix);
				owner.computeMidPoint(owner.startMid, event);
				owner.rotateMode = 2;
			}

			owner.matrixValues = new float[4];
			owner.matrixValues[0] = event.getX(0);
			owner.matrixValues[1] = event.getX(1);
			owner.matrixValues[2] = event.getY(0);
			owner.matrixValues[3] = event.getY(1);

			owner.offsetValue = owner.angle(event);

			break;
		case MotionEvent.ACTION_POINTER_UP:
			owner.rotateMode = 0;
			owner.matrixValues = null;
			break;
		case MotionEvent.ACTION_UP:
			owner.rotateMode = 0;
			owner.matrixValues = null;
			break;
		case MotionEvent.ACTION_MOVE:

			if (owner.rotateMode == 1) {
				owner.drawMatrix.set(owner.tempMatrix);
				float dx = event.getX() - owner.midPoint.x;
				float dy = event.getY() - owner.midPoint.y;
				owner.drawMatrix.postTranslate(dx, dy);
			} else if (owner.rotateMode == 2) {

				float newDist = owner.spacing(event);

				if (newDist > 10f) {
					owner.drawMatrix.set(owner.tempMatrix);
					// Example: fingers 100 apart at the start and 150 apart now give a scale of
					// 1.5 about the midpoint saved at the second press.
					float tmpScale = newDist / owner.scaleValue;
					owner.drawMatrix.postScale(tmpScale, tmpScale, owner.startMid.x, owner.startMid.y);
				}

				owner.rotationValue = owner.angle(event);

				// The angle is the total turn since the second finger went down, applied after the
				// scale.
				float rAngle = owner.rotationValue - owner.offsetValue;
				float[] values = new float[9];
				owner.drawMatrix.getValues(values);
				float tx = values[2];
				float ty = values[5];
				float sx = values[0];
				// The pivot is the image centre: the matrix, rotation included, applied to it.
				float xc = (view.getWidth() / 2) * sx + (view.getHeight() / 2) * values[1];
				float yc = (view.getWidth() / 2) * values[3] + (view.getHeight() / 2) * values[4];

				owner.drawMatrix.postRotate(rAngle, tx + xc, ty + yc);

			}
			break;
		}

		// Applying the matrix on every event, not only on moves, keeps the view in step even when
		// a press resets the mode.
		view.setImageMatrix(owner.drawMatrix);
		return true;
	}
}
