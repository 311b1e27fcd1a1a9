/*
 * IOException subtype with no state of its own, caught by its type.
 */
package com.bralefen.video_render.tencent;

import java.io.IOException;

public class ProcessException extends IOException {

	private static final long serialVersionUID = 7566826002677832701L;

}
