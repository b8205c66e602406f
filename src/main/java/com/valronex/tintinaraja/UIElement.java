/*
 * A sprite with a press animation. doClick starts it; each update while clicked grows the scale by
 * 2.5 per second until it passes 1.3, then shrinks it back to exactly 1 and sets isFinishedClick.
 * The caller acts on isFinishedClick and then calls reset to arm the button again. With the text
 * constructor, a label is scaled in step with the sprite and centred on it.
 */
package com.valronex.tintinaraja;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class UIElement extends Sprite {

    private boolean isFinished = false;
    private boolean isFinishedClick = false;
    private boolean click = false;
    private float speed;
    private boolean scaleUp;

    private String text;
    private BitmapFont font;
    private BitmapFont.BitmapFontData fontData;
    private float fontScale;
    private GlyphLayout layout;
    private float textW;
    private float textH;
    private float textX;
    private float textY;

    public UIElement(Texture t, float x, float y) {
        super(t);
        // The origin is at the texture centre, so scaling grows the button evenly around its
        // middle.
        super.setOrigin(t.getWidth() / 2, t.getHeight() / 2);
        super.setX(x);
        super.setY(y);

        speed = 1900f;
        scaleUp = true;
    }

    public UIElement(Texture t, float x, float y, String text, BitmapFont font) {
        super(t);
        super.setOrigin(t.getWidth() / 2, t.getHeight() / 2);
        super.setX(x);
        super.setY(y);

        this.text = text;
        this.font = font;

        fontData = this.font.getData();
        fontScale = 1.5f;
        // The scale is set on the font's own data, which every user of that font shares; draw
        // applies fontScale again before each use.
        fontData.setScale(fontScale);

        layout = new GlyphLayout();
        layout.setText(this.font, this.text);
        textW = layout.width;
        textH = layout.height;

        speed = 1900f;
        scaleUp = true;
    }

    public void setSpeed(float amount) {
        speed = amount;
    }

    @Override
    public void setY(float y) {
        super.setY(y);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
    }

    @Override
    public float getY() {
        return super.getY();
    }

    /**
     * Must follow each handled press; until then, isFinishedClick stays true and the caller would
     * act again every frame.
     */
    public void reset() {
        isFinished = false;
        isFinishedClick = false;
        click = false;
        scaleUp = true;
    }

    @Override
    public void setTexture(Texture t) {
        super.setTexture(t);
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isFinishedClick() {
        return isFinishedClick;
    }

    public Rectangle getRect() {
        return super.getBoundingRectangle();
    }

    public void doClick() {
        click = true;
        isFinishedClick = false;
    }

    public boolean clicked() {
        return click;
    }

    /**
     * At 60 frames per second, amount is about 0.042 per frame: about 8 frames take the scale from
     * 1 past 1.3, and a similar number bring it back, so a press lasts roughly a quarter second.
     */
    private void PlayScaleAnim(float amount) {
        if(scaleUp) {
            super.setScale(super.getScaleX() + amount);
            if(font != null)
                fontScale += amount;
        } else {
            // A step that would reach 1 or below snaps the scale to exactly 1 instead; fontScale
            // drops by the same remainder so it stays in line with the sprite.
            if(super.getScaleX() - amount > 1) {
                super.setScale(super.getScaleX() - amount);
                if(font != null)
                    fontScale -= amount;
            } else {
                if(font != null)
                    fontScale -= super.getScaleX() - 1f;
                super.setScale(1f);
                click = false;
                scaleUp = true;
                isFinishedClick = true;
            }
        }

        // The check runs after every step, so reaching above 1.3 switches to shrinking from the
        // next update on.
        if(super.getScaleX() > 1.3) {
            scaleUp = false;
        }
    }

    public void update(float delta) {
        if(click) {
            PlayScaleAnim(2.5f * delta);
        }

    }

    public void draw(SpriteBatch batch) {
        super.draw(batch);

        if(text != null) {
            fontData.setScale(fontScale);
            layout.setText(font, text);
            textW = layout.width;
            textH = layout.height;
            // The label is centred horizontally on the sprite and placed vertically from its
            // centre, using the size measured at the current scale.
            textX = super.getX() + super.getWidth() / 2f - textW / 2f;
            textY = super.getY() + textH / 2f + super.getHeight() / 2f;
            font.draw(batch, text, textX, textY);
        }
    }
}
