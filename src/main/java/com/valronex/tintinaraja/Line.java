/*
 * One swinging bar: start unpauses it and sets its direction, update turns the sprite 80 degrees
 * per second out to a 70 degree angle and back, and then pauses the bar with rot at 0. Left lines
 * swing to negative angles and right lines to positive ones, and reset stops a bar at once,
 * wherever it is.
 */
package com.valronex.tintinaraja;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Line {

    final int ROTATE_RIGHT = 1;
    final int ROTATE_LEFT = 2;
    public int state;
	Sprite sprite;
	public boolean isLeftLine;
	public boolean isPaused;
    private float rot;

    public Line(Texture texture, float x, float y, boolean isLL){
	    sprite = new Sprite(texture);
		sprite.setY(y);
		sprite.setX(x);
		// With the origin at the bottom-left corner, the bar pivots on that corner rather than its
		// centre.
		sprite.setOrigin(0f, 0f);

		isLeftLine = isLL;

		isPaused = true;

        rot = 0f;
	}

	/**
	 * Call this at the begining
	 */
	public void start() {
		// Only the pause flag and the direction change; rot keeps its value, so a start during a
		// swing continues from the current angle.
		isPaused = false;
        if(isLeftLine) {
            state = ROTATE_RIGHT;
        } else {
            state = ROTATE_LEFT;
        }
	}

	public void reset() {
        rot = 0f;
        sprite.setRotation(rot);
		isPaused = true;
    }

	public void update(float delta) {
		// left line
		if(isLeftLine) {
			if(state == ROTATE_RIGHT) {
				// The two checks are separate ifs, so on the frame the direction flips the bar
				// already steps back. At 80 degrees per second, the 70 degree outward swing takes
				// about 0.875 s.
				if(Math.abs(rot % 360) < 70) {
					rot = rot - (80f * delta);
				} else {
					state = ROTATE_LEFT;
				}
			}
			if(state == ROTATE_LEFT) {
				if(rot % 360 < -5) {
					rot = rot + (80f * delta);
				} else {
					isPaused = true;
                    rot = 0f;
				}
			}
		}

		// right line
		if(!isLeftLine) {
			if(state == ROTATE_LEFT) {
				if(rot % 360 < 70) {
					rot = rot + (80f * delta);
				} else {
					state = ROTATE_RIGHT;
				}
			}
			if(state == ROTATE_RIGHT) {
				if(rot % 360 > 5) {
					rot = rot - (80f * delta);
				} else {
					isPaused = true;
                    rot = 0f;
				}
			}
		}

		sprite.setRotation(rot);
	}
}
