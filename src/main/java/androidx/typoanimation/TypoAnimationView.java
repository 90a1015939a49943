/*
 * Animates a view's text by giving each laid-out glyph run an AnimatedChar with a start order, by
 * line, by word or by character. Elapsed time is totalDuration times progress. It decides which
 * runs are visible and how far each run's own unitAnimDuration-long transition has gone. The order
 * is layoutGlyphRuns, then rebuildChars, then updateAnimation. Setters call markDirty, which
 * defers the rebuild to the next onDraw or getTotalDuration. onDraw draws each visible run with
 * drawTextRun. When a run starts in one of the listed Indic-style blocks, it instead renders the
 * whole layout into a bitmap once and copies per-run slices with each run's scale, alpha, offset
 * and rotation.
 */
package androidx.typoanimation;

import typo.AnimatedChar;
import typo.CharRun;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.icu.lang.UCharacter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * TypoAnimationView 는 문자나 단어단위로 글자 애니메이션을 하는 뷰이다. {@link BaseTypoView}를 확장하여 애니메이션 관련 구현과 드로잉을 추가하였다.
 *
 * @see BaseTypoView
 */
public class TypoAnimationView extends BaseTypoView
{
	/** TextPaint 캐싱 */
	public TextPaint textPaint;

	/** 애니메이션 진행 단위 (0: 줄, 1: 단어, 2: 글자) */
	public int animationUnit = 0;

	/** 애니메이션 인터벌 */
	public int interval = 30;

	/** 애니메이션 속성 적용 값 - 글자 크기 비율 */
	public int[] aniParamFontScale = new int[] { 0, 100 };

	/** 애니메이션 속성 적용 값 - 투명도 */
	public int[] aniParamOpacity = new int[] { 0, 255 };

	/** 애니메이션 속성 적용 값 - X좌표 변화량 */
	public int[] aniParamXPosDelta = new int[] { 0, 0 };

	/** 애니메이션 속성 적용 값 - Y좌표 변화량 */
	public int[] aniParamYPosDelta = new int[] { 0, 0 };

	/** 애니메이션 속성 적용 값 - 회전 각도 */
	public int[] aniParamRotate = new int[] { 0, 0 };

	/** 개별 글자 애니메이션 보간기 */
	public Interpolator unitAnimInterpolator = new LinearInterpolator();

	/** 개별 글자 애니메이션 지속시간 */
	public long unitAnimDuration = 300;

	/** 총 지속시간 */
	public long totalDuration;

	/** 뷰 베이스라인 보정값 */
	public int baselineOffset;

	/**
	 * 글자 속성 갱신 필요 여부
	 * <p>
	 * true: 애니메이션 속성이 변경되어 animation char state를 다시 구축할 필요가 있음을 의미
	 * </p>
	 */
	public boolean invalidated = false;

	/** 글자 애니메이션 상태를 저장한 캐시 */
	public final ArrayList<AnimatedChar> charStates = new ArrayList<>();

	/** 변환행렬 캐싱 */
	public final Matrix transformMatrix = new Matrix();

	/** Canvas 행렬 캐싱 */
	public final Matrix canvasMatrix = new Matrix();

	/** Bitmap Paint 캐싱 */
	public final Paint bitmapPaint = new Paint();

	/** 결합형 문자 출력을 위한 Bitmap */
	public Bitmap cachedBitmap;

	/** 결합형 문자 출력을 위한 Bitmap 생성 시도 여부 */
	public boolean bitmapBuilt = false;

	/**
	 * @see BaseTypoView
	 */
	public TypoAnimationView(Context context)
	{
		super(context);
	}

	/**
	 * @see BaseTypoView
	 */
	public TypoAnimationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * @see BaseTypoView
	 */
	public TypoAnimationView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Reads the optional progress attribute, then builds textPaint from the view's current size,
	 * colour, typeface and letter spacing; any exception here is printed and swallowed.
	 */
	@Override public final void init(AttributeSet attrs, int defStyle) {
		super.init(attrs, defStyle);

		// Try-with-resources closes, and so recycles, the TypedArray when the block ends.
		try (TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TypoAnimationView, 0, 0)) {
			if (a.hasValue(R.styleable.TypoAnimationView_progress)) {
				progress = a.getFloat(R.styleable.TypoAnimationView_progress, 0);
			}

			// 그리기용 paint를 생성한다
			textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(getTextSize());
			textPaint.setColor(getCurrentTextColor());
			textPaint.setTypeface(getTypeface());
			textPaint.setLetterSpacing(getLetterSpacing());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the per-run animation states after the base class has handled the new text; it does
	 * nothing while no Layout exists yet.
	 */
	@Override public final void layoutGlyphRuns(CharSequence text) {
		super.layoutGlyphRuns(text);

		if (getLayout() == null) {
			return;
		}

		rebuildChars();
	}

	/**
	 * Defers the rebuild: onDraw or getTotalDuration sees the flag and calls rebuildChars, while
	 * invalidate() schedules that draw.
	 */
	public final void markDirty() {
		this.invalidated = true;
		invalidate();
	}

	/**
	 * Discards the bitmap and clears bitmapBuilt so onDraw decides afresh whether this text needs
	 * the bitmap path.
	 */
	public final void rebuildChars() {
		if (getLayout() == null) {
			return;
		}

		cachedBitmap = null;
		bitmapBuilt = false;
		charStates.clear();

		// 글자 애니메이션 상태를 글자 Bound에 따라 설정한다
		int count = 0;

		// Word unit: a whitespace run ends a word only if letters came before it, so leading or
		// repeated spaces add no order. For "ab cd", a and b get 0, and the space and c and d get
		// 1. That gives count 1 and, with interval 30 and duration 300, totalDuration
		// (1+1)*30+300=360.
		if (animationUnit == 1)
		{
			// 단어 단위
			CharSequence text = ellipsizedText;
			for (int counted = 0, i = 0; i < glyphRuns.size(); i++)
			{
				CharRun run = (CharRun) glyphRuns.get(i);
				if (Character.isWhitespace(text.charAt(run.start))) {
					// 스페이스
					if (counted != 0) {
						count++;
					}
					counted = 0;
				} else {
					// 글자
					counted++;
				}
				charStates.add(new AnimatedChar(run, count));
			}
			// The last group's order equals count, so count+1 intervals cover every group's start.
			totalDuration = ((count + 1) * interval) + unitAnimDuration;
		}
		else if (animationUnit == 2)
		{
			// 글자 단위
			for (int i = 0; i < glyphRuns.size(); i++, count++)
			{
				CharRun run = (CharRun) glyphRuns.get(i);
				charStates.add(new AnimatedChar(run, count));
			}
			totalDuration = (count * interval) + unitAnimDuration;
		}
		else if (animationUnit == 0 && glyphRuns.size() != 0)
		{
			// 줄 단위
			int baseline = ((CharRun) glyphRuns.get(0)).baseline;
			for (int i = 0; i < glyphRuns.size(); i++)
			{
				CharRun run = (CharRun) glyphRuns.get(i);

				// 이전 글자와 기준선이 다르면 Interval 증가
				if (baseline != run.baseline)
				{
					// A new line is detected only by a change in baseline from the previous run,
					// so each visual line shares one order.
					count++;
					baseline = run.baseline;
				}
				charStates.add(new AnimatedChar(run, count));
			}
			totalDuration = ((count + 1) * interval) + unitAnimDuration;
		}

		// 뷰의 중심선을 보정하는 값을 계산한다
		Layout layout = getLayout();
		// Half the first line's height minus its baseline. With top 0, bottom 40 and baseline 30,
		// this gives 20-30=-10, which moves the rotation pivot used in onDraw from the baseline to
		// the line's middle.
		baselineOffset = (layout.getLineBottom(0) - layout.getLineTop(0)) / 2 - layout.getLineBaseline(0);

		updateAnimation();
	}

	/**
	 * 애니메이션 진행상태에 따라 글자의 애니메이션 상태를 갱신한다.
	 */
	public final void updateAnimation()
	{
		// A run starts at order*interval. With totalDuration 450, progress 0.5, interval 30 and
		// duration 300, the elapsed time is 225, so order 2 gets fraction (225-60)/300=0.55. The
		// test is strict, so nothing is visible at progress 0.
		for (AnimatedChar state : charStates)
		{
			// Hidden states keep their old values, but the two draw loops skip them.
			state.visible = false;

			if (state.order * interval < totalDuration * progress)
			{
				state.visible = true;
				float fraction = (totalDuration * progress) - (state.order * interval);
				fraction /= unitAnimDuration;
				// If unitAnimDuration is 0, the float division gives infinity, which this clamp
				// turns into 1.
				if (fraction > 1.0f)
				{
					fraction = 1.0f;
				}
				fraction = unitAnimInterpolator.getInterpolation(fraction);

				// Font scale is given in percent, so {0,100} maps to a factor from 0 to 1.
				state.scale = interpolate(aniParamFontScale, fraction) / 100.0f;
				state.alpha = interpolate(aniParamOpacity, fraction);
				state.xDelta = interpolate(aniParamXPosDelta, fraction);
				state.yDelta = interpolate(aniParamYPosDelta, fraction);
				state.rotation = interpolate(aniParamRotate, fraction);
			}
		}
	}

	/**
	 * 지정한 구간값을 비율에 따라 선형보간하여 반환한다.
	 *
	 * @param range 대상 구간값
	 * @param progress 진행 비율
	 *
	 * @return 보간값
	 */
	public static float interpolate(int[] range, float progress)
	{
		// Example: {0,255} at 0.4 gives 102. An interpolator that overshoots past 1 pushes the
		// result beyond range[1].
		return range[0] + ((range[1] - range[0]) * progress);
	}

	@Override public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (canvas == null) {
			return;
		}

		// True whenever ellipsizedText is Spanned; it only gates applying character spans in the
		// text path.
		boolean isEllipsized = ellipsizedText instanceof Spanned;

		if (invalidated) {
			rebuildChars();
			invalidated = false;
		}

		Layout layout = getLayout();
		ArrayList<AnimatedChar> states = charStates;
		Matrix canvasMatrix = this.canvasMatrix;
		Matrix transformMatrix = this.transformMatrix;

		boolean cachingRequired = false;

		// The bitmap path is considered only when a layout exists and its first character is not
		// right-to-left.
		if (layout != null && !layout.isRtlCharAt(0))
		{
			// This is entered when a bitmap exists or when detection has not yet run since the
			// last rebuild. Setting bitmapBuilt stops text without such blocks from being
			// rescanned every frame.
			if (cachedBitmap != null || !bitmapBuilt)
			{
				if (cachedBitmap == null)
				{
					bitmapBuilt = true;
					// 결합형 문자가 포함되면 레이아웃을 Bitmap으로 그려 글자별로 잘라 출력한다
					UCharacter.UnicodeBlock[] glyphRequired = new UCharacter.UnicodeBlock[] {
							UCharacter.UnicodeBlock.DEVANAGARI,
							UCharacter.UnicodeBlock.DEVANAGARI_EXTENDED,
							UCharacter.UnicodeBlock.BENGALI,
							UCharacter.UnicodeBlock.KANNADA,
							UCharacter.UnicodeBlock.GURMUKHI,
							UCharacter.UnicodeBlock.MALAYALAM,
							UCharacter.UnicodeBlock.MODI,
							UCharacter.UnicodeBlock.NEWA,
							UCharacter.UnicodeBlock.GUNJALA_GONDI
					};
					// Only the first character of each run is checked. The first match draws the
					// whole layout, with fakeBold applied to the layout's paint, into one ARGB
					// bitmap.
					for (CharRun run : (ArrayList<CharRun>) glyphRuns)
					{
						UCharacter.UnicodeBlock block = UCharacter.UnicodeBlock.of(ellipsizedText.charAt(run.start));
						for (UCharacter.UnicodeBlock s : glyphRequired)
						{
							if (s.getID() == block.getID())
							{
								cachingRequired = true;
								layout.getPaint().setFakeBoldText(fakeBold);
								cachedBitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
								Canvas glyphCanvas = new Canvas(cachedBitmap);
								layout.draw(glyphCanvas);
								break;
							}
						}
						if (cachingRequired)
						{
							break;
						}
					}
				}

				if (cachedBitmap != null)
				{
					cachingRequired = true;

					Rect srcRect = new Rect(0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight());
					Rect dstRect = new Rect();
					int verticalOffset = getVerticalOffset(layout);

					canvas.save();
					// Captures the canvas's current matrix so each run's rotation is composed with
					// it afresh rather than stacking onto the previous run's.
					canvas.getMatrix(canvasMatrix);

					int lastDrawnLine = -1;
					int xOffset = 0;

					for (AnimatedChar state : states)
					{
						CharRun run = state.run;
						int top = layout.getLineTop(run.line);
						int bottom = layout.getLineBottom(run.line);

						// The offset is taken from the first run of each line, hidden or not,
						// which is why it comes before the visibility check. It maps run x
						// positions onto the bitmap, whose lines start at getLineLeft.
						if (lastDrawnLine != run.line)
						{
							xOffset = (int)(layout.getLineLeft(run.line) - run.x);
							lastDrawnLine = run.line;
						}

						if (!state.visible)
						{
							continue;
						}

						// The source slice is the run's width across the full height of its line
						// in the bitmap.
						srcRect.set(run.x + xOffset, top, (int)(run.x + xOffset + run.width), bottom);

						float scaledWidth = run.width * state.scale;
						float lineHeight = bottom - top;
						float scaledHeight = state.scale * lineHeight;
						// Scales about the run's centre. Width 20 at scale 0.5 gives scaledWidth
						// 10 and dstX = 5 + xDelta + run.x.
						int dstX = (int)((run.width - scaledWidth) / 2.0f + state.xDelta + run.x);
						int dstY = (int)((lineHeight - scaledHeight) / 2.0f + state.yDelta + (verticalOffset + top));

						dstRect.set(dstX, dstY, (int)(dstX + scaledWidth), (int)(dstY + scaledHeight));

						bitmapPaint.setAlpha((int)state.alpha);

						// setRotate discards the previous run's transform. The pivot is the
						// destination rectangle's centre, and postConcat applies the saved canvas
						// matrix after the rotation.
						transformMatrix.setRotate(state.rotation, (scaledWidth / 2.0f) + dstX, (scaledHeight / 2.0f) + dstY);
						transformMatrix.postConcat(canvasMatrix);
						canvas.setMatrix(transformMatrix);

						canvas.drawBitmap(cachedBitmap, srcRect, dstRect, bitmapPaint);
					}

					// Undoes the per-run setMatrix calls.
					canvas.restore();
				}
			}
		}

		// Used when no bitmap was drawn, including right-to-left text and text without the listed
		// blocks.
		if (!cachingRequired)
		{
			canvas.save();
			canvas.getMatrix(canvasMatrix);

			float textSize = getTextSize();

			for (AnimatedChar state : states)
			{
				if (!state.visible)
				{
					continue;
				}

				CharRun run = state.run;

				// The paint is reset from the view's paint for every run, so span styles applied
				// for one run do not carry into the next.
				textPaint.set(getPaint());
				textPaint.setFakeBoldText(fakeBold);
				textPaint.setColor(getCurrentTextColor());
				// Scaling is done through text size rather than the canvas matrix, so glyphs stay
				// on the run's baseline.
				textPaint.setTextSize(textSize * state.scale);
				textPaint.setAlpha((int) state.alpha);

				if (isEllipsized)
				{
					CharacterStyle[] styles = ((Spanned) ellipsizedText).getSpans(run.start, run.end, CharacterStyle.class);
					for (CharacterStyle style : styles)
					{
						style.updateDrawState(textPaint);
					}
				}

				float x = run.x + state.xDelta;
				float y = run.baseline + state.yDelta;
				// The pivot is the run's horizontal centre at baseline plus baselineOffset.
				transformMatrix.setRotate(state.rotation, x + (run.width / 2.0f), y + baselineOffset);
				transformMatrix.postConcat(canvasMatrix);
				canvas.setMatrix(transformMatrix);

				// The context spans the whole text, so shaping can see neighbouring characters
				// while only start to end is drawn.
				canvas.drawTextRun(ellipsizedText, run.start, run.end, 0, ellipsizedText.length(), x, y, run.isRtl, textPaint);
			}
			canvas.restore();
		}
	}

	/**
	 * The array is stored as given. Like every setter below, it marks the states for a rebuild.
	 */
	public void setAniParamFontScale(int[] aniParamFontScale) {
		this.aniParamFontScale = aniParamFontScale;
		markDirty();
	}

	public int[] getAniParamFontScale() {
		return aniParamFontScale;
	}

	public void setAniParamOpacity(int[] aniParamOpacity) {
		this.aniParamOpacity = aniParamOpacity;
		markDirty();
	}

	public int[] getAniParamOpacity() {
		return aniParamOpacity;
	}

	public void setAniParamXPosDelta(int[] aniParamXPosDelta) {
		this.aniParamXPosDelta = aniParamXPosDelta;
		markDirty();
	}

	public int[] getAniParamXPosDelta() {
		return aniParamXPosDelta;
	}

	public void setAniParamYPosDelta(int[] aniParamYPosDelta) {
		this.aniParamYPosDelta = aniParamYPosDelta;
		markDirty();
	}

	public int[] getAniParamYPosDelta() {
		return aniParamYPosDelta;
	}

	public void setAniParamRotate(int[] aniParamRotate) {
		this.aniParamRotate = aniParamRotate;
		markDirty();
	}

	public int[] getAniParamRotate() {
		return aniParamRotate;
	}

	public void setInterval(int interval) {
		this.interval = interval;
		markDirty();
	}

	public int getInterval() {
		return interval;
	}

	public void setAnimationUnit(int animationUnit) {
		this.animationUnit = animationUnit;
		markDirty();
	}

	public int getAnimationUnit() {
		return animationUnit;
	}

	/**
	 * Applies any pending rebuild first so the returned duration matches the current parameters.
	 */
	public long getTotalDuration() {
		if (invalidated) {
			rebuildChars();
			invalidated = false;
		}
		return totalDuration;
	}

	public void setUnitAnimDuration(long unitAnimDuration) {
		this.unitAnimDuration = unitAnimDuration;
		markDirty();
	}

	public long getUnitAnimDuration() {
		return unitAnimDuration;
	}

	public void setUnitAnimInterpolator(Interpolator unitAnimInterpolator) {
		this.unitAnimInterpolator = unitAnimInterpolator;
		markDirty();
	}

	public Interpolator getUnitAnimInterpolator() {
		return unitAnimInterpolator;
	}

	/**
	 * Only recomputes the existing states. A pending rebuild waits for onDraw, which rebuilds and
	 * recomputes with this progress.
	 */
	@Override
	public void setProgress(float progress) {
		super.setProgress(progress);
		updateAnimation();
		invalidate();
	}
}
