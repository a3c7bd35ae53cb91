/*
 * Draws one answer-choice button for an interactive quiz: a coloured rounded bar, optional left
 * text, an optional check icon and, once the answer is public, a grey full-size background plus
 * right-aligned hidden text. While the answer is hidden the bar fills the whole width. After it is
 * public the bar is mWidth * proScale wide, so a width of 400 and a scale of 0.25 give a 100-px
 * bar over the grey background. setmState is the single switch: normal and focus recolour the bar
 * and keep the view focusable and clickable, check shows the icon, and error and right recolour
 * the bar, make the answer public and disable focus and clicks. Focus changes drive the normal and
 * focus states only while the answer is hidden, and clicks go to the IOnCheckListener.
 */
package com.priritro.appstore.answer.manager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.priritro.appstore.answer.R;

/**
 * 交互答题 答案选择按键控件
 */
public class ProgressButtonView extends View {

    // 画笔
    private Paint mPaintDufaultBg;
    private Paint mPaintProBg;
    private Paint mPaintText;
    private Paint mPaintHideText;
    private Paint mPaintImage;

    // 绘制区域与图片
    private RectF mRectFDufaultBg;
    /**
     * Reused on every draw for the bar, so onDraw allocates no rectangle for it.
     */
    private RectF mRectFProBg;
    /**
     * Set by getBitmap on each checked draw and recycled right after drawing, so it is not usable
     * between draws.
     */
    private Bitmap mBitmapImage;
    private Context mContext;

    // 变量临时属性设置
    private float mTextSize = 36;// 字体大小
    /**
     * Default radius in pixels, replaced by the progress_paint_round attribute when that is set.
     */
    private float mRoundNumber = 40;// 圆角半径
    /**
     * Drawn only while the answer is public; no setter changes it.
     */
    private int mDefiultBgColor = NORMAL_BG_COLOR;// 默认颜色背景
    private int mProBgColor = NORMAL_COLOR_STATE;// 默认进度颜色
    /**
     * initTyped replaces this with the attribute text, which is null when the attribute is absent;
     * onDraw's TextUtils.isEmpty skips both null and empty text.
     */
    private String mText = "";// 正常按钮的文本
    private int mTextColor = BUTTON_TEXT_COLOR;// 默认字体颜色，白色
    private String mHideText = "";// 点击按钮显示的文本
    private int mHideTextColor = BUTTON_HIDE_TEXT;// 点击按钮字体显示颜色
    /**
     * Filled by onMeasure and used by onDraw for the bar length and for placing the icon and the
     * hidden text.
     */
    private int mWidth;// 控制控件的宽
    /**
     * Recomputed on every onDraw, so a value passed to setProWidth lasts only until the next draw.
     */
    private float proWidth;// 进度条的宽度
    private int mHeight;// 控件的高度

    // 特殊属性
    private float proScale = 0;// 用于描述进度按钮显示的比例
    private boolean isPublicAnswer = false;// 标记是否显示正确答案，平时为false，为true时，关闭按钮点击事件
    private boolean isChecked = false;// 标记是否为选择进度条

    // 监听
    private IOnCheckListener listener;// 选择监听

    // 按钮的状态标记,修改成对应的状态
    private int mState;
    public static final int NORMAL_STATE = 0;// 进度条正常状态下
    public static final int FOCUS_STATE = 1;// 获得焦点状态
    public static final int CHECK_STATE = 2;//比选中状态
    public static final int ERROR_STATE = 3;//答错的比例状态
    public static final int RIGTH_STATE = 4;//对的答案的比例状态

    // 对应的状态设置
    private static final int NORMAL_BG_COLOR = Color.parseColor("#CCCBD1");// 默认背景颜色
    private static final int NORMAL_COLOR_STATE = Color.parseColor("#56C9F5");// 进度条正常状态显示
    private static final int FOCUS_COLOR_STATE = Color.parseColor("#3089E7");// 进度条选中状态显示
    private static final int ERROR_BG_COLOR = Color.parseColor("#999999");// 选择错误时进度条的颜色
    private static final int BUTTON_TEXT_COLOR = Color.WHITE;// 默认字体颜色，白色
    private static final int BUTTON_HIDE_TEXT = Color.parseColor("#0078A5");// 隐藏文本的字体颜色

    /**
     * Attributes must be read before initPaint, because the paints copy the text size and colours
     * that initTyped stores.
     */
    public ProgressButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化属性值
        initTyped(context, attrs);
        // 初始化画笔
        initPaint();
        // 初始化监听
        initListener();
    }

    public ProgressButtonView(Context context) {
        // Null attrs make every attribute fall back to its default in initTyped.
        this(context, null);
    }

    public ProgressButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 监听接口 用户选择某个选项
     */
    public interface IOnCheckListener {
        void onCheck(View v);
    }

    /**
     * 设置选中进度按钮的监听接口
     */
    public void setOnCheckListener(IOnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * 属性设置
     */
    private void initTyped(Context context, AttributeSet attrs) {
        mContext = context;
        // The TypedArray is recycled at the end of this method, so every value must be read from
        // it before then.
        TypedArray mTyped = mContext.obtainStyledAttributes(attrs, R.styleable.ProgressButtonView);
        mRoundNumber = mTyped.getDimension(R.styleable.ProgressButtonView_progress_paint_round, mRoundNumber);
        mText = (String) mTyped.getText(R.styleable.ProgressButtonView_progress_text);
        // The fallback comes from the w_36 dimension resource, so the field initializer of 36 is
        // always replaced.
        mTextSize = mTyped.getDimension(R.styleable.ProgressButtonView_progress_text_size, mContext.getResources().getDimension(R.dimen.w_36));
        mTextColor = mTyped.getColor(R.styleable.ProgressButtonView_progress_text_color, mTextColor);
        mHideText = (String) mTyped.getText(R.styleable.ProgressButtonView_button_hide_text);
        mHideTextColor = mTyped.getColor(R.styleable.ProgressButtonView_button_hide_text_color, mHideTextColor);
        mTyped.recycle();
    }

    /**
     * 初始化画笔和绘制区域
     */
    private void initPaint() {
        // 初始化绘制区域
        mRectFDufaultBg = new RectF();
        mRectFProBg = new RectF();
        // 初始化画笔
        mPaintDufaultBg = new Paint();
        mPaintDufaultBg.setColor(mDefiultBgColor);
        mPaintDufaultBg.setAntiAlias(true);
        mPaintProBg = new Paint();
        mPaintProBg.setColor(mProBgColor);
        mPaintProBg.setAntiAlias(true);
        mPaintText = new Paint();
        mPaintText.setColor(mTextColor);
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(mTextSize);
        mPaintHideText = new Paint();
        mPaintHideText.setColor(mHideTextColor);
        mPaintHideText.setStyle(Paint.Style.FILL);
        mPaintHideText.setAntiAlias(true);
        // The hidden text always uses the w_36 dimension, independent of the progress_text_size
        // attribute.
        mPaintHideText.setTextSize(getContext().getResources().getDimension(R.dimen.w_36));
        mPaintImage = new Paint();
        mPaintImage.setAntiAlias(true);
        //设置初始状态
        setmState(NORMAL_STATE);
    }

    /**
     * 绘制内容
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 是否显示正确答案
         */
        if (isPublicAnswer) {// 显示正确答案
            // The grey background is drawn only here, so a hidden answer shows no grey under the
            // bar.
            mRectFDufaultBg.set(0, 0, mWidth, mHeight);
            canvas.drawRoundRect(mRectFDufaultBg, mRoundNumber, mRoundNumber, mPaintDufaultBg);
            // 绘制进度布局
            proWidth = mWidth * proScale;
        } else {// 正常的答案创建
            proWidth = mWidth;
        }
        //绘制当前原有的背景
        mRectFProBg.set(0, 0, proWidth, mHeight);
        canvas.drawRoundRect(mRectFProBg, mRoundNumber, mRoundNumber, mPaintProBg);

        if (isChecked) {
            // getBitmap runs first and assigns mBitmapImage, so the offset arguments read the new
            // bitmap's size: the icon sits 20 px from the right edge and is centred vertically.
            canvas.drawBitmap(getBitmap(), mWidth - mBitmapImage.getWidth() - 20,
                    (mHeight - mBitmapImage.getHeight()) / 2, mPaintImage);
            // The icon is decoded again on every draw and freed here, so no bitmap is kept between
            // frames.
            mBitmapImage.recycle();
        }

        if (!TextUtils.isEmpty(mText)) {
            // x is 20 px, and the baseline is at about three quarters of the height using integer
            // division: a height of 80 gives 40 + 20 = 60.
            canvas.drawText(mText, 20, (getHeight() / 2) + (getHeight() / 4), mPaintText);
        }

        if (!TextUtils.isEmpty(mHideText) && isPublicAnswer) {
            // Right-aligned with a 20 px margin: width 400 and text 60 px wide put it at x = 320.
            canvas.drawText(mHideText, mWidth - mPaintHideText.measureText(mHideText) - 20,
                    (getHeight() / 2) + (getHeight() / 4), mPaintHideText);
        }
    }

    /**
     * 获得对应需要的图片 bitmap形式
     */
    private Bitmap getBitmap() {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // The icon is scaled to a square of this resource size, truncated to whole pixels.
        int size = (int) mContext.getResources().getDimension(R.dimen.w_40);
        Bitmap source = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.answer_popup_answer_button_focus, ops);
        mBitmapImage = Bitmap.createScaledBitmap(source, size, size, true);
        // createScaledBitmap can return the source itself when no scaling is needed, so the source
        // is freed only when it is a different object.
        if (source != mBitmapImage) {
            source.recycle();
        }
        return mBitmapImage;
    }

    /**
     * 改变宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, so wrap_content fills the
        // space the parent offers.
        mWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        mHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 交互监听
     */
    private void initListener() {
        // Starts with the answer hidden and the view focusable and clickable.
        isPublicAnswer = false;
        open();
        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus color is shown only while the answer is hidden. Losing focus while
                // the answer is hidden resets to NORMAL_STATE; a public answer keeps its state.
                if (hasFocus && !isPublicAnswer) {
                    // Focus recolours the bar only while the answer is hidden; a public answer
                    // keeps its error or right colour.
                    setmState(FOCUS_STATE);
                } else if (!isPublicAnswer) {
                    setmState(NORMAL_STATE);
                }
            }
            
        });
        this.setOnClickListener( new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The listener is called without a null check, so setOnCheckListener must run
            	// before the first click.
            	listener.onCheck(v);
            }  
        } );
    }

    /**
     * 根据状态改变相应的图像
     */
    public void setmState(int state) {
        mState = state;
        // Values outside the five constants are stored in mState and change nothing else.
        switch (mState) {
        case NORMAL_STATE:
            setmColorBg(NORMAL_COLOR_STATE);
            open();
            break;
        case FOCUS_STATE:
            setmColorBg(FOCUS_COLOR_STATE);
            open();
            break;
        case CHECK_STATE:
        	// Keeps the current bar colour and only turns on the check icon.
        	setChecked(true);
        	open();
        	break;
        case ERROR_STATE:
            setmColorBg(ERROR_BG_COLOR);
            // setPublicAnswer(true) already calls close; the close that follows repeats it.
            setPublicAnswer(true);
            close();
            break;
        case RIGTH_STATE:
        	setmColorBg(FOCUS_COLOR_STATE);
            setPublicAnswer(true);
            close();
            break;
        }
    }

    /**
     * 控制按钮的打开
     */
    public void open() {
        setFocusable(true);
        setClickable(true);
    }

    /**
     * 控制按钮的禁用
     */
    public void close() {
        setFocusable(false);
        setClickable(false);
    }

    /**
     * 设置进度背景颜色
     */
    public void setmColorBg(int mColorBg) {
        // The colour is kept in mProBgColor and also copied to the paint, because onDraw reads
        // only the paint.
        mProBgColor = mColorBg;
        mPaintProBg.setColor(mColorBg);
        invalidate();
    }

    public float getmTextSize() {
        return mTextSize;
    }

    public void setmTextSize(float mTextSize) {
        this.mTextSize = mTextSize;
        mPaintText.setTextSize(mTextSize);
        invalidate();
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        // Only stores the text; unlike the other setters it does not call invalidate, so the text
        // shows at the next redraw.
        this.mText = mText;
    }

    public int getmTextColor() {
        return mTextColor;
    }

    public void setmTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        mPaintText.setColor(mTextColor);
        invalidate();
    }

    public String getmHideText() {
        return mHideText;
    }

    public void setmHideText(String mHideText) {
        this.mHideText = mHideText;
        invalidate();
    }

    public int getmHideTextColor() {
        return mHideTextColor;
    }

    public void setmHideTextColor(int mHideTextColor) {
        this.mHideTextColor = mHideTextColor;
        mPaintHideText.setColor(mHideTextColor);
        invalidate();
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        // onMeasure overwrites this on the next layout pass.
        this.mWidth = mWidth;
        invalidate();// 重新绘制
    }

    public float getProWidth() {
        return proWidth;
    }

    public void setProWidth(float proWidth) {
        this.proWidth = proWidth;
        invalidate();
    }

    public int getmState() {
        return mState;
    }

    public float getProScale() {
        return proScale;
    }

    /**
     * 设置比例
     */
    public void setProScale(float proScale) {
        // Affects drawing only while isPublicAnswer is true.
        this.proScale = proScale;
        invalidate();
    }

    public boolean isPublicAnswer() {
        return isPublicAnswer;
    }

    /**
     * 设置公开答案
     */
    public void setPublicAnswer(boolean isPublicAnswer) {
        // Making the answer public disables focus and clicks; hiding it enables them again.
        this.isPublicAnswer = isPublicAnswer;
        if (isPublicAnswer) {
            close();// 显示正确答案后，关闭按钮的点击事件
        } else {
            open();
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        // Only the flag and a redraw; the bar colour does not change.
        this.isChecked = isChecked;
        invalidate();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up: 11 dp at density 1.5 gives 16.5 + 0.5 = 17
        // px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, so the user's font scale is included; rounding matches dip2px.
        return (int) (spValue * fontScale + 0.5f);
    }
}
