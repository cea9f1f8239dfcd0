/*
 * Swing panel that charts per-day counts for the selected group as bars on a horizontal time axis
 * taken from the Tracker's dataset. paintComponent rebuilds painter's recorded shapes only while
 * the static ready flag is set. It clears painter and adds lines, rectangles, text and colours
 * through drawLabel, loadGroup, drawBar, drawGrid, drawNowLine and drawTicks, then clears ready.
 * Every paint then calls painter.render. initialize must run before the first paint because it
 * sets the colours and loads groups and TimeFields. Callers call setReady(true) and refresh to
 * force a rebuild. Bars sit in 40-pixel columns above a 13-pixel label strip.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JPanel;

public class TimelinePanel extends JPanel {
    private float scrollX = 0;
    private float scrollY = 0;

    private int startIndex = 0;
    /**
     * Number of horizontal grid rows; 5 whenever the maximum is 100 or less.
     */
    private int tickStep = 5;
    /**
     * Top of the value scale, never below 100 before getMaxValue replaces it.
     */
    private int maxValue = 100;
    private int offset = 0;
    /**
     * Static, so one setReady call affects every panel.
     */
    private static boolean ready = true;
    Tracker model = null;
    Dataset data = null;
    TimeFields timeFields = null;

    Flags painter = null;
    private LinkedList timestamps = null;
    /**
     * Each element is cast to a HashMap from Long epoch milliseconds to Integer counts.
     */
    private LinkedList groups = null;
    private HashMap current = null;

    private Color textColor = null;

    private Color backgroundColor = null;
    private Color barOutline = null;
    private Color barFill = null;
    private Color gridColor = null;
    private Color nowLineColor = null;
    private Color dimColor = null;
    private Color highlightOutline = null;
    private Color highlightFill = null;
    
    /**
     * Refreshed on every paint. endDate gives the right edge, and its position is the chart width.
     */
    TimeScale timeScale = null;
    Date endDate = null;

    /**
     * labels[0] is drawn at x = -60 in the label strip, and labels[1] replaces any value text
     * longer than four characters.
     */
    private static final String[] labels = new String[] {decodeString("".toCharArray()), decodeString("".toCharArray())};

    /**
     * Creates painter, but the colours and group data stay null until initialize runs.
     */
    public TimelinePanel(Tracker model) {
        this.model = model;
        this.data = model.getDataset();
        this.painter = new Flags();
    }

    public void initialize() {
        this.gridColor = new Color(195, 195, 195);
        this.textColor = Color.BLACK;
        this.backgroundColor = Color.WHITE;
        this.barOutline = Color.BLUE;
        this.barFill = new Color(200, 200, 255);
        this.nowLineColor = Color.RED;
        this.dimColor = new Color(120, 120, 120);
        this.highlightOutline = Color.RED;
        this.highlightFill = new Color(255, 200, 200);

        setDoubleBuffered(false);
        data = model.getDataset();
        timestamps = model.getTimestamps();
        timeFields = new TimeFields();
        groups = model.getGroups();
        current = new HashMap();
    }

    /**
     * Synchronized so that a rebuild and a replay of painter never overlap on this panel. With no
     * items, only the axis strip and a default 100-scale grid are drawn.
     */
    @Override
    synchronized protected void paintComponent(Graphics graphics) {
        int flag = Tracker.flag;
        endDate = data.getEndDate();
        Graphics2D g = (Graphics2D) graphics;
        setBackground(backgroundColor);
        super.paintComponent(g);
        timeScale = data.getTimeScale();
        if (timeScale != null) {
            if (ready) {
                SPVFrame.beginUpdate();
                painter.clear();

                if (model.getItems().size() != 0) {
                    loadGroup(model.getSelectedGroup());
                    if (flag != 0) {
                        drawLabel("", 0);

                        drawGrid(100);
                    }
                } else {
                    drawLabel("", 0);

                    drawGrid(100);
                }

                drawNowLine();

                // cases fall through only while the flag is set
                switch (data.scaleMode) {
                    case 0:
                        drawTicks(7);

                        if (flag == 0) {
                            break;
                        }
                    case 3:
                        drawTicks(3);
                        if (flag == 0) {
                            break;
                        }
                    case 4:
                        drawTicks(12);
                        break;
                }

                ready = false;
                SPVFrame.endUpdate();
            }

            painter.render(g);
        }
    }

    /**
     * Resets the scale to 100, then, for a non-empty group, takes the group maximum and draws one
     * label and bar per entry before drawing the grid. Each entry's date keeps its day, but its
     * time of day is overwritten from timeFields using the local time zone. drawLabel also re-adds
     * the axis strip for every entry.
     */
    public void loadGroup(int groupIndex) {
        int flag = Tracker.flag;
        current = (HashMap) groups.get(groupIndex);
        maxValue = 100;
        updateStep(maxValue);
        if (current.size() != 0) {
            maxValue = model.getMaxValue(current);
            
            Iterator entrySetIterator = current.entrySet().iterator();
            updateStep(maxValue);

            while (entrySetIterator.hasNext()) {
                Map.Entry mapEntry = (Map.Entry) entrySetIterator.next();
                Date day = new Date(((Long) mapEntry.getKey()).longValue());
                day.setHours(timeFields.getHours());
                day.setSeconds(timeFields.getSeconds());
                day.setMinutes(timeFields.getMinutes());
                // snap the bar to the 40-pixel column grid
                float position = Math.round(timeScale.getPosition(day) / 40.0F) * 40.0F + 2;

                drawLabel(((Integer) mapEntry.getValue()).toString(), position);
                drawBar(((Integer) mapEntry.getValue()).intValue(), position);
                if (flag != 0) {
                    return;
                }
                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                drawLabel("", 0);
            }
        } else {
            drawLabel("", 0);
        }

        drawGrid(maxValue);
    }

    /**
     * Draws the strip's top line at height-13 and bottom line at height-1, out to the end date. It
     * adds a divider every 40 pixels from 0 to that edge, then the value text centred by half its
     * length using integer division: "123" is shifted by 3 / 2 = 1.
     */
    public void drawLabel(String displayString, float barPosition) {
        int flag = Tracker.flag;
        float x1 = 0;
        float y = getHeight() - 13;
        float xEnd = timeScale.getPosition(endDate);
        painter.addLine(true, x1, y, xEnd, y);
        painter.addLine(true, x1, y + 13 - 1, xEnd, y + 13 - 1);
        painter.addText(true, labels[0], -60, getHeight() - 2);

        for (float col = 0; col <= xEnd; col += 40.0F) {
            painter.addColor(true, textColor);
            painter.addLine(true, col, y, col, getHeight());
            if (flag != 0) {
                return;
            }
        }

        if (!displayString.equals("")) {
            if (displayString.length() > 4) {
                painter.addText(true, labels[1], barPosition, getHeight() - 2);
                if (flag != 0) {
                    painter.addText(true, displayString, barPosition + displayString.length() / 2, getHeight() - 2);
                }
            } else {
                painter.addText(true, displayString, barPosition + displayString.length() / 2, getHeight() - 2);
            }

            painter.addColor(true, textColor);
        }
    }

    /**
     * Above 100 the row count is the ceiling of value over the model's step size. If
     * getStepSize(250) returned 50, that would give 5 rows.
     */
    public void updateStep(int value) {
        if (value > 100) {
            tickStep = (int) Math.ceil((float) value / model.getStepSize(value));
            if (Tracker.flag != 0) {
                tickStep = 5;
            }
        } else {
            tickStep = 5;
        }
    }

    /**
     * Bars are 37 pixels wide inside a 40-pixel column. Values over 100 are drawn as a normal
     * segment up to the 100 line plus a highlight segment above it. Example: with height 213 the
     * baseline is 200, plotHeight is 198, tickStep is 5 and range is 50, so rows are 39 pixels and
     * the 100 line is 78 pixels up. A value of 130 then reaches 39*2 + 39/50*30 ≈ 101, leaving a
     * 23-pixel highlight.
     */
    public void drawBar(int barValue, float position) {
        float barWidth = 37.0F;

        int plotHeight = getHeight() - 13;
        int baseline = plotHeight;
        plotHeight -= 2;

        int range = model.getStepSize(maxValue);
        if (barValue > 100) {
            double graphStep = (100.0 / range);
            int pos = (int) (plotHeight / tickStep * graphStep);
            painter.addRect(true, position, baseline - pos, barWidth, pos);
            painter.addColor(true, barOutline);
            painter.addFilledRect(true, position, baseline - pos, barWidth, pos);
            painter.addColor(true, barFill);
            int wholeValue = barValue / range;
            int remainingValue = barValue % range;
            int wholeHeight = plotHeight / tickStep;
            int barHeight = (int) (wholeHeight * wholeValue + (float) wholeHeight / range * remainingValue);
            painter.addRect(true, position, baseline - barHeight, barWidth, barHeight - pos);
            painter.addColor(true, highlightOutline);
            painter.addFilledRect(true, position, baseline - barHeight, barWidth, barHeight - pos);
            painter.addColor(true, highlightFill);
            if (Tracker.flag == 0) {
                return;
            }
        }

        // Values below 10 are raised to 10 so that tiny counts still show a visible bar.
        if (barValue < 10) {
            barValue = 10;
        }

        int wholeValue = barValue / range;
        int remainingValue = barValue % range;
        int wholeHeight = plotHeight / tickStep;
        int pos = (int) (wholeHeight * wholeValue + (float) wholeHeight / range * remainingValue);
        painter.addRect(true, position, baseline - pos, barWidth, pos);
        painter.addColor(true, barOutline);
        painter.addFilledRect(true, position, baseline - pos, barWidth, pos);
        painter.addColor(true, barFill);
    }

    /**
     * Recomputes tickStep the same way updateStep does, draws each row line from x = -5, and skips
     * the row that falls on the 100 line, which is drawn afterwards as a black double line at pos
     * and pos+1.
     */
    public void drawGrid(int maxVal) {
        int flag = Tracker.flag;

        if (maxVal > 100) {
            tickStep = (int) Math.ceil((float) maxVal / model.getStepSize(maxVal));
            if (flag != 0) {
                tickStep = 5;
            }
        } else {
            tickStep = 5;
        }
        int plotHeight = getHeight() - 13;
        int baseline = plotHeight;
        plotHeight -= 2;
        int range = model.getStepSize(maxVal);

        double step = (100.0 / range);

        int pos = (int) (plotHeight / tickStep * step);

        for (int row = 1; row <= tickStep; row++) {
            // Integer division truncates the row height, so the top row can sit a few pixels below
            // plotHeight.
            int rowValue = plotHeight / tickStep * row;
            if (flag != 0) {
                return;
            }
            if ((baseline - pos) != (baseline - rowValue)) {
                painter.addLine(true, -5.0F, baseline - rowValue,
                        timeScale.getPosition(endDate), baseline - rowValue);
            }

            painter.addColor(true, gridColor);
        }

        painter.addLine(true, -5.0F, baseline - pos + 1,
                timeScale.getPosition(endDate), baseline - pos + 1);
        painter.addLine(true, -5.0F, baseline - pos,
                timeScale.getPosition(endDate), baseline - pos);
        painter.addColor(true, Color.BLACK);
    }

    /**
     * revalidate picks up a new getPreferredSize width, but the repaint only shows new shapes if
     * ready was set beforehand.
     */
    public void refresh() {
        revalidate();
        repaint();
    }

    public void setReady(boolean ready) {
        TimelinePanel.ready = ready;
    }

    /**
     * Draws vertical lines every 40*step pixels; step 7 gives lines at 0, 280, 560 and so on. The
     * float increment is cast back to int by the compound assignment.
     */
    void drawTicks(int step) {
        int flag = Tracker.flag;
        int w = (int) timeScale.getPosition(endDate);

        int h = getHeight() - 13;
        for (int col = 0; col <= w; col += 40.0F * step) {

            painter.addLine(true, col, 0, col, h);
            painter.addColor(true, gridColor);

            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Marks the current time with a full-height line in the plot area above the label strip.
     */
    void drawNowLine() {
        painter.addColor(true, backgroundColor);
        float col = timeScale.getPosition(new Date());
        int h = getHeight() - 13;
        painter.addLine(true, col, 0, col, h);
        painter.addColor(true, nowLineColor);
    }

    /**
     * The width follows the end date's position so that an enclosing scroll pane can scroll the
     * whole timeline, and the height stays whatever the panel currently has.
     */
    @Override
    public Dimension getPreferredSize() {
        TimeScale timeScale = data.getTimeScale();
        if (timeScale != null) {
            int w = (int) timeScale.getPosition(data.getEndDate());

            int h = getHeight();

            return new Dimension(w, h);
        } else {
            return super.getPreferredSize();
        }
    }

    /**
     * Same position-modulo-5 XOR scheme as in AnnotationDialog, with keys 0→33, 1→24, 2→66, 3→78
     * and 4→37, followed by interning.
     */
    private static String decodeString(char[] c) {
        for (int i = 0, n = c.length; i < n; i++) {
            switch (i % 5) {
                case 3:
                    c[i] = (char) ((int) (c[i]) ^ 78);
                    break;
                case 0:
                    c[i] = (char) ((int) (c[i]) ^ 33);
                    break;
                case 1:
                    c[i] = (char) ((int) (c[i]) ^ 24);
                    break;
                case 2:
                    c[i] = (char) ((int) (c[i]) ^ 66);
                    break;
                default:
                    c[i] = (char) ((int) (c[i]) ^ 37);
                    break;
            }
        }
        return new String(c).intern();
    }
}
