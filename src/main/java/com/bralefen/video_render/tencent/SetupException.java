/*
 * Another IOException subtype, told apart from others only by its type.
 */
package com.bralefen.video_render.tencent;

import java.io.IOException;

public class SetupException extends IOException {

	private static final long serialVersionUID = 5408828566884638165L;

}
