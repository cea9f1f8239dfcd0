package com.brabeza.app;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/** The timeline's painter: a display list of lines, texts and rectangles drawn in order. */
public class Flags {

    /** Always false: the branches of the annotation dialog assume so. */
    public static boolean flag = false;

    private static final int LINE = 0;
    private static final int TEXT = 1;
    private static final int RECT = 2;
    private static final int FILLED_RECT = 3;

    /** One recorded shape; a null colour draws in black. */
    private static class Mark {
        final int kind;
        final float x;
        final float y;
        final float w;
        final float h;
        final String text;
        Color color = null;

        Mark(int kind, float x, float y, float w, float h, String text) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.text = text;
        }
    }

    private final List<Mark> shapes = new ArrayList<Mark>();

    public void clear() {
        shapes.clear();
    }

    public void addLine(boolean add, float x1, float y1, float x2, float y2) {
        shapes.add(new Mark(LINE, x1, y1, x2, y2, null));
    }

    public void addText(boolean add, String text, float x, float y) {
        shapes.add(new Mark(TEXT, x, y, 0, 0, text));
    }

    public void addRect(boolean add, float x, float y, float w, float h) {
        shapes.add(new Mark(RECT, x, y, w, h, null));
    }

    public void addFilledRect(boolean add, float x, float y, float w, float h) {
        shapes.add(new Mark(FILLED_RECT, x, y, w, h, null));
    }

    /** Colours the shape added just before, unless it already has a colour. */
    public void addColor(boolean add, Color color) {
        if (!shapes.isEmpty() && shapes.get(shapes.size() - 1).color == null) {
            shapes.get(shapes.size() - 1).color = color;
        }
    }

    /** Draws the recorded shapes in the order they were added. */
    public void render(Graphics2D g) {
        for (Mark s : shapes) {
            g.setColor(s.color == null ? Color.BLACK : s.color);
            if (s.kind == LINE) {
                g.draw(new Line2D.Float(s.x, s.y, s.w, s.h));
            } else if (s.kind == TEXT) {
                g.drawString(s.text, s.x, s.y);
            } else if (s.kind == RECT) {
                g.draw(new Rectangle2D.Float(s.x, s.y, s.w, s.h));
            } else {
                g.fill(new Rectangle2D.Float(s.x, s.y, s.w, s.h));
            }
        }
    }
}
