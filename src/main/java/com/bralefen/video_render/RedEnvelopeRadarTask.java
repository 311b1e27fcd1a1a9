/*
 * Reports on which side a target angle lies relative to the radar's current heading. Each timer
 * run posts work through the radar, which takes the angle difference, maps it to a direction code
 * and hands it to the radar's directionListener.
 */
package com.bralefen.video_render;

import com.utils.timer.BaseTimerTask;

class RedEnvelopeRadarTask extends BaseTimerTask {

    final RedEnvelopeRadar radar;

    final int angle;

    RedEnvelopeRadarTask(RedEnvelopeRadar radar, int angle) {
        this.radar = radar;
        this.angle = angle;
    }

    @Override
    public void run() {
        radar.post(new Runnable() {
            @Override
            public void run() {
                if (radar.directionListener != null) {
                    int rotate = radar.getCurrentAngle();
                    int direction;
                    // Adding 360 before the modulo keeps the difference non-negative when rotate
                    // exceeds angle, e.g. angle 10 and rotate 350 give 20, which is front.
                    int detAngle = (angle - rotate + 360) % 360;
                    // 0: front, 1: right, 7: left, 4: rear
                    if ((detAngle >= 0 && detAngle <= 30) || (detAngle >= 330 && detAngle < 360)) {
                        direction = 0;
                    } else if (detAngle > 30 && detAngle <= 90) {
                        direction = 1;
                    } else if (detAngle >= 270 && detAngle < 330) {
                        direction = 7;
                    } else {
                        direction = 4;
                    }
                    if(radar.directionListener!=null){
                        radar.directionListener.onRedEnvelopeDirection(direction);
                    }
                }
            }
        });
    }
}
