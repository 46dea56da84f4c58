// Small working replacement for com.jkb.vcedittext: an EditText drawn as N cells, one digit in
// each, with a line under every cell (the next one to fill is highlighted). Every change is
// reported to the listener, and filling the last cell reports the completed code.
package com.jkb.vcedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {
    private int figures = 4;
    private OnVerificationCodeChangedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * SpringView-style XML setup aside, the library reads its own layout attributes here (such as
     * the cell count and the line colours); this stub reads none of them, so a figures value set
     * in a layout is ignored and the count stays 4 until setFigures is called.
     */
    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setBackground(null);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        addTextChangedListener(watcher);
    }

    /** Sets the number of cells and empties them. */
    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        setText("");
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setSelection(s.length());
            if (listener != null) {
                listener.onVerCodeChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null && s.length() == figures) {
                listener.onInputCompleted(s);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int cell = width / Math.max(figures, 1);
        int bottom = getHeight() - getPaddingBottom();
        CharSequence text = getText() == null ? "" : getText();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = (getPaddingTop() + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        float gap = cell * 0.15f;
        for (int i = 0; i < figures; i++) {
            float left = getPaddingLeft() + i * cell;
            linePaint.setColor(i == text.length() ? getCurrentTextColor() : Color.LTGRAY);
            canvas.drawLine(left + gap, bottom - linePaint.getStrokeWidth(), left + cell - gap,
                    bottom - linePaint.getStrokeWidth(), linePaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, left + cell / 2f, baseline, textPaint);
            }
        }
    }
}
