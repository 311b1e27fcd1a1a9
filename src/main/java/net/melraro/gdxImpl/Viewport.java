package net.melraro.gdxImpl;

import com.badlogic.gdx.Gdx;

/** The rectangle a context draws into: the whole back buffer as it is when created. */
public class Viewport {
    private final int x = 0;
    private final int y = 0;
    private final int width = Gdx.graphics.getWidth();
    private final int height = Gdx.graphics.getHeight();

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
