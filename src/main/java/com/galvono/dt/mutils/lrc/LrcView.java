/*
 * Parses LRC text into parallel lists of start times and lines sorted by time, and centres the
 * current line. updateTime picks the current line from a playback time. While a drag is active,
 * the offset shifts every line, and the line closest to the centre is the one sent to onSeek on
 * release.
 */
package com.galvono.dt.mutils.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.supermusic.free.music.player.online.offline.music.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows LRC lyrics ("[mm:ss.xx]text" lines) with the line being sung in the middle. A vertical
 * drag picks another line and seeks to it on release (when seeking is on); a tap is reported as
 * a play click.
 */
public class LrcView extends View {
    /**
     * onSeek gets the start time in ms of the chosen line; only a true return moves the highlight
     * to that line.
     */
    public interface OnPlayClickListener {
        void onPlayClick();

        /** Returns true when the seek was taken. */
        boolean onSeek(long time);
    }

    /**
     * This matches [minutes:seconds] with an optional fraction after '.' or ':', for example
     * [01:02.5].
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    /**
     * Index i of times is the start in ms of index i of lines, and both lists stay sorted by time.
     */
    private final List<Long> times = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each line takes twice the text height, so the drag offset is converted to lines with this
     * step.
     */
    private final float lineHeight;
    private final int touchSlop;
    private OnPlayClickListener onPlayClickListener;
    private boolean canSeek = true;
    /**
     * This index into lines is 0 when there are no lyrics and when the time is before the first
     * line.
     */
    private int current;
    private float downY;
    /**
     * The vertical drag distance in pixels; it is 0 whenever no drag is active.
     */
    private float offset;
    private boolean dragging;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        lineHeight = paint.getTextSize() * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        onPlayClickListener = listener;
    }

    /** Replaces the lyrics (null for none) and shows the line at time (ms). */
    public void setLyrics(String lyric, long time) {
        times.clear();
        lines.clear();
        if (lyric != null) {
            TreeMap<Long, String> sorted = new TreeMap<>();
            // Lines without a leading timestamp add nothing.
            for (String line : lyric.split("\\r?\\n")) {
                Matcher m = TIME.matcher(line);
                int end = 0;
                List<Long> stamps = new ArrayList<>();
                // Only timestamps that directly follow one another from the start of the line
                // count; a tag later in the text ends the loop.
                while (m.find() && m.start() == end) {
                    String fraction = m.group(3) == null ? "0" : m.group(3);
                    // The fraction becomes milliseconds by padding and cutting it to three digits:
                    // "5" gives 500, "12" gives 120, and "123" stays 123.
                    long ms = Long.parseLong((fraction + "00").substring(0, 3));
                    // For example, [01:02.5] gives (1*60+2)*1000+500 = 62500 ms.
                    stamps.add((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000 + ms);
                    end = m.end();
                }
                for (Long stamp : stamps) {
                    // A line with several stamps repeats its text at each time; when two lines
                    // share a stamp, the later line replaces the earlier one.
                    sorted.put(stamp, line.substring(end).trim());
                }
            }
            times.addAll(sorted.keySet());
            lines.addAll(sorted.values());
        }
        // Resetting to 0 before updateTime means the invalidate inside it fires only when the
        // index moves off 0, so invalidate is called below anyway.
        current = 0;
        updateTime(time);
        invalidate();
    }

    /** Moves to the last line that starts at or before time (ms). */
    public void updateTime(long time) {
        int index = 0;
        // A linear scan from the start: with times 0, 5000 and 9000 and a time of 7000, the index
        // stops at 1.
        while (index + 1 < times.size() && times.get(index + 1) <= time) {
            index++;
        }
        if (index != current) {
            current = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // With no lyrics, a placeholder string is drawn instead.
        if (lines.isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(getContext().getString(R.string.player_no_lyrics), x, y, paint);
            return;
        }
        // While dragging, the highlight follows the line that would be chosen, not the playing
        // line.
        int shown = dragging ? selectedLine() : current;
        for (int i = 0; i < lines.size(); i++) {
            paint.setColor(i == shown ? Color.DKGRAY : Color.LTGRAY);
            // Every line is drawn, including those off screen; the current line sits at the centre
            // and the offset moves all lines together.
            canvas.drawText(lines.get(i), x, y + (i - current) * lineHeight + offset, paint);
        }
    }

    private int selectedLine() {
        // Dragging down gives a positive offset and so an earlier line: with lineHeight 40 and
        // offset 90, round(2.25) = 2 gives current - 2.
        int line = current - Math.round(offset / lineHeight);
        // The result is clamped to a valid index; this relies on lines not being empty.
        return Math.max(0, Math.min(lines.size() - 1, line));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger moves beyond the touch slop; once started,
                // it continues for any distance.
                if (canSeek && !lines.isEmpty() && (dragging || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                    offset = event.getY() - downY;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int line = selectedLine();
                    dragging = false;
                    offset = 0;
                    // The highlight moves only when a listener exists and accepts the seek;
                    // otherwise it stays on the line that is playing.
                    if (onPlayClickListener != null && onPlayClickListener.onSeek(times.get(line))) {
                        current = line;
                    }
                    invalidate();
                } else {
                    // A release without a drag counts as a tap.
                    performClick();
                    if (onPlayClickListener != null) {
                        onPlayClickListener.onPlayClick();
                    }
                }
                return true;
            // A cancelled gesture drops the drag without seeking.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                offset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
