package com.brabeza.app;

import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

import com.brabeza.ListItem;

public class TimelineTest {

    private static final int H = 215;
    /**
     * RGB of the ordinary bar fill; pixels are compared with alpha masked off.
     */
    private static final int FILL = 0xC8C8FF;

    private static void add(List<ListItem> items, int n, int day) {
        for (int i = 0; i < n; i++) {
            // Month 2 is March. Hour and minute vary with i, but every item stays on the same day.
            Date d = new GregorianCalendar(2020, 2, day, i % 24, i % 60).getTime();
            items.add(new ListItem("i", "", "", d, 0, "", null));
        }
    }

    private static BufferedImage paint(Tracker tracker, int w) {
        // The panel is sized, initialized and marked ready before paint is called straight onto
        // the image's graphics.
        BufferedImage img = new BufferedImage(w, H, BufferedImage.TYPE_INT_RGB);
        TimelinePanel panel = new TimelinePanel(tracker);
        panel.setSize(w, H);
        panel.initialize();
        panel.setReady(true);
        Graphics2D g = img.createGraphics();
        panel.paint(g);
        g.dispose();
        return img;
    }

    /** Height of the bar in the column of the given day (0 = none). */
    private static int barHeight(BufferedImage img, int day) {
        for (int y = 0; y < H; y++) {
            // Samples the middle of the day's column (x = 40 * day + 20) from the top down, so the
            // first fill pixel is the bar's top; a top at y = 150 gives a height of 215 - 13 - 150
            // = 52.
            if ((img.getRGB(40 * day + 20, y) & 0xFFFFFF) == FILL) {
                return H - 13 - y;
            }
        }
        return 0;
    }

    private static int count(BufferedImage img, int y, int rgb) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            n += (img.getRGB(x, y) & 0xFFFFFF) == rgb ? 1 : 0;
        }
        return n;
    }

    @Test
    public void barsShowTheItemsPerDay() {
        List<ListItem> items = new ArrayList<ListItem>();
        add(items, 10, 2);
        add(items, 30, 4);
        // An item with no date adds no bar to any column.
        items.add(new ListItem("undated", "", "", null, 0, "", null));
        BufferedImage img = paint(new Tracker(items), 160);
        int a = barHeight(img, 0);
        assertTrue(a > 0);
        assertEquals(0, barHeight(img, 1));
        // Column 0 holds 10 items from day 2 and column 2 holds 30 from day 4, so its bar must be
        // exactly three times as tall; day 3 has nothing.
        assertEquals(3 * a, barHeight(img, 2));
        assertEquals(0, barHeight(img, 3));
    }

    @Test
    public void emptyListShowsTheGrid() {
        BufferedImage img = paint(new Tracker(new ArrayList<ListItem>()), 40);
        // first grid row: a fifth of the bar area above the base line
        assertTrue(count(img, H - 13 - (H - 15) / 5, 0xC3C3C3) > 30);
    }

    @Test
    public void countsOver100GetMoreGridRows() {
        Tracker t = new Tracker(new ArrayList<ListItem>());
        for (int v : new int[] {-1, 0, 1, 100}) {
            // Counts up to 100, including zero and negatives, keep a step of 20, which is five
            // rows for 100.
            assertEquals(20, t.getStepSize(v));
        }
        for (int v : new int[] {101, 200, 201, 999, 123457, Integer.MAX_VALUE}) {
            // ceil(v / step) must land between 6 and 10. Integer.MAX_VALUE checks that large
            // counts still give a valid step.
            int rows = (int) Math.ceil((float) v / t.getStepSize(v));
            assertTrue(v + ": " + rows, rows > 5 && rows <= 10);
        }
        List<ListItem> items = new ArrayList<ListItem>();
        // 150 items on one day push the bar past 100, so it gets a second fill colour near its
        // top.
        add(items, 150, 2);
        BufferedImage img = paint(new Tracker(items), 40);
        // the part over 100 is drawn in the highlight fill
        assertTrue(count(img, H - 13 - barHeight(img, 0) - 5, 0xFFC8C8) > 30);
    }
}
