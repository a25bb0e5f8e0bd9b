/*
 * Shows a window that describes one building: a translated header, a grey banner with the
 * building's name, its picture, and rows for price, minimum level, size and experience, above a
 * footer with an accept button and a back button. The constructor sizes each part from the screen
 * height and derives contentHeight from the box. findRow and initViews then scale rows, icons and
 * fonts from that one value, so contentHeight must be set before either runs. One dialog exists at
 * a time: show reuses the static instance, and onDismissed clears it.
 */
package calmevan.cc.huds.buildmenu;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public final class BuildDialog extends ScreenWindow
{
	/**
	 * The single live dialog. show sets it and onDismissed clears it, so a second show while one
	 * is open displays the first one again, with its original data and callbacks.
	 */
	private static BuildDialog instance;
	
	Runnable onConfirm;
	Runnable onCancel;
	
	/**
	 * Read by dismiss. True closes the build menu along with the dialog; false displays the menu
	 * again. Only reopenMenuOnDismiss sets it to false.
	 */
	boolean closeOnDismiss = true;
	
	/**
	 * слой основного контента
	 */
	private RelativeLayout box;
	/**
	 * The building described here; initViews reads its state and costs to choose the button art
	 * and the badge contents.
	 */
	private BuildingData info;
	/**
	 * Height left for the info rows: box height minus banner height and the box's vertical
	 * padding. Every row, icon and font size below is a fraction of it.
	 */
	private int contentHeight;
	
	private BuildDialog(BuildingData info, Runnable onConfirm, Runnable onCancel)
	{
		this.onConfirm = onConfirm;
		this.onCancel = onCancel;
		this.info = info;
		
		// The header gets an eighth of the screen height and the footer a sixth; on an
		// 800-pixel-high screen that is 100 and 133 pixels.
		setHeaderHeight(screenSize.y / 8);
		footerLayout.getLayoutParams().height = screenSize.y / 6;
		
		setTitle(LocaleManager.translate("buildhint"));
											
		// The layout must be inflated into contentLayout before any findViewById below, or those
		// lookups return null.
		Game.instance.getLayoutInflater().inflate(R.layout.bsiw_content, contentLayout);
		contentLayout.setBackgroundDrawable(makeBackground());				
		box = (RelativeLayout) contentLayout.findViewById(R.id.box);
		
		/*
		 * кастомизация глобального фона.
		 */								
				
		FrameLayout top_bg = (FrameLayout) contentLayout.findViewById(R.id.top_bg);
		StrokeTextView name = (StrokeTextView) contentLayout.findViewById(R.id.name);		
		ImageView img = (ImageView) contentLayout.findViewById(R.id.image);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		contentLayout.findViewById(R.id.info);
				
		// The box takes 90% of the height left after y/8 and y/7, and the integer divisions
		// truncate first. With y = 800: (800 - 100 - 114) * .9 = 527 pixels.
		box.getLayoutParams().height = (int)((screenSize.y - screenSize.y / 8 - screenSize.y / 7)* .9);				
		box.getLayoutParams().width = (int)(screenSize.x * .9);
		
		GradientDrawable grd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFBEB9B5, 0xFF8B8682});
		top_bg.setBackgroundDrawable(grd);		
		top_bg.getLayoutParams().height = screenSize.y / 10;
		
		// Continuing the example: 527 - 80 (banner, 800/10) - 0 padding = 447. The worked numbers
		// below use this value.
		contentHeight = box.getLayoutParams().height - top_bg.getLayoutParams().height
				- box.getPaddingTop() - box.getPaddingBottom();
		/*
		 * кастомизация заголовка
		 */							
		name.setTextColor(Color.WHITE);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 15);
		name.setStrokeWidth(Color.WHITE);
		name.setShadowOffset(new Point(0, -2));
		name.setStrokeColor(0xFF666666);
		name.setShadowWidth(0.0F);
		name.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		name.setText(LocaleManager.translate(info.getTitleKey()));
		
		/*
		 * загружаем картинку
		 */
		img.getLayoutParams().width = screenSize.x / 3;
		// Any exception while loading the picture is swallowed, so the ImageView keeps whatever
		// the layout gave it and the dialog still opens.
		try
		{
			final BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inDither = false;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inTempStorage = Game.ioBuffer;
			opt.inScaled = false;
											
		    img.setImageBitmap(TextureCache.getBitmap(
		    		Paths.graphicsDir + Paths.interfaceDir + "citybuilder/" + info.getImageName() + ".jpg"));
		}
		catch(Exception ex){}
		
		/*
		 * информация о строении
		 */
		/*
		 * цена
		 */
		final TextView item1 = findRow(R.id.item1);
		// The trailing '@' is a placeholder character; the ImageSpan below draws it as the
		// currency icon.
		final SpannableStringBuilder priceText = new SpannableStringBuilder("");
		priceText.append(LocaleManager.translate("Price")).append(":  @");		
		// The gold cost wins whenever it is above zero; otherwise the money cost and icon are
		// shown. initViews applies the same rule to the button badge.
		boolean useGold = info.getCostGold() > 0;
		Drawable priceIcon = ((BitmapDrawable) Game.instance.getResources()
				.getDrawable(useGold ? R.drawable.resourses_money2_ico : R.drawable.resourses_money1_ico));
		// The icon is a ninth of contentHeight square (447/9 = 49 px). The negative inset, -447/60
		// = -7, lets the image spill 7 px past those bounds on each side.
		priceIcon.setBounds(0, 0, contentHeight / 9, contentHeight / 9);
		Drawable priceInset = new InsetDrawable(priceIcon, -contentHeight / 60);
		priceInset.setBounds(0, 0, contentHeight / 9, contentHeight / 9);		
		// The icon is aligned to the text baseline.
		priceText.setSpan(new ImageSpan(priceInset, ImageSpan.ALIGN_BASELINE), priceText.length() - 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// start marks where the number begins, so the green colour and the 1.1x size cover only
		// the space and the cost, not the label.
		int start = priceText.length();
		priceText.append(" ").append(String.valueOf(useGold ? info.getCostGold() : info.getCostMoney()));
		
		priceText.setSpan(new ForegroundColorSpan(0xFF358200), start, priceText.length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceText.setSpan(new RelativeSizeSpan(1.1f), start, priceText.length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	
		item1.setText(priceText);
		
		/*
		 * требуемый уровень
		 */
		final TextView item3 = findRow(R.id.item3);
		item3.setText(LocaleManager.translate("MinimalLevel") + ": " + info.getLevelRequirement());
		
		/*
		 * размер
		 */
		final TextView item4 = findRow(R.id.item4);
		item4.setText(LocaleManager.translate("BuildingSize") + ": " + info.getSize().x
				+ "x" + info.getSize().y);
		
		/*
		 * опыт
		 */
		final TextView item5 = findRow(R.id.item5);
		final SpannableStringBuilder expText = new SpannableStringBuilder("");
		expText.append(LocaleManager.translate("Experience")).append(": ");
		start = expText.length();
		
		// The value comes from getMaxLevel. The '@' in "N @  " sits at length-3: in "Experience: 5
		// @  " the span covers just that '@', and the two trailing spaces stay as padding after
		// the icon.
		expText.append(String.valueOf(info.getMaxLevel())).append(" @  ");
		
		expText.setSpan(new ForegroundColorSpan(0xFF00629D), start, expText.length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		expText.setSpan(new RelativeSizeSpan(1.1f), start, expText.length(), 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		
		Drawable expIcon = Game.instance.getResources().getDrawable(R.drawable.resourses_exp);
		expIcon.setBounds(0, 0, contentHeight / 9, contentHeight / 9);
		// The inset is -contentHeight/30, twice the price icon's, so the experience image is drawn
		// larger within the same 49 px bounds.
		Drawable expInset = new InsetDrawable(expIcon, -contentHeight / 30);
		expInset.setBounds(0, 0, contentHeight / 9, contentHeight / 9);		
		expText.setSpan(new ImageSpan(expInset, ImageSpan.ALIGN_BASELINE), expText.length() - 3, expText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);				
		item5.setText(expText);
				
		// The footer buttons come last because initViews sizes and fills them from contentHeight
		// and info, which must already be set.
		initViews();		
	}
	
	/**
	 * Finds a row by id inside box and sizes it from contentHeight: the row is a fifth (447/5 =
	 * 89), its background 90% of that (80), and its text an eleventh (40 px). Returns the row's
	 * text view for the caller to fill. A missing id or a different view type throws.
	 */
	private TextView findRow(int viewId)
	{
		final RelativeLayout view = (RelativeLayout)box.findViewById(viewId);
		view.getLayoutParams().height = contentHeight / 5;
		final FrameLayout bg = (FrameLayout)view.findViewById(R.id.bg);
		final ImageView img = (ImageView)view.findViewById(R.id.circle);
		final TextView result = (TextView)view.findViewById(R.id.text);
		
		bg.getLayoutParams().height = (int)(view.getLayoutParams().height * .9);
		
		final FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams)img.getLayoutParams();		
		llp.width = contentHeight / 20;
		llp.leftMargin = contentHeight / 20;
		img.setPadding(0, contentHeight / 40, 0, 0);
		// A left padding of a fifth of contentHeight keeps the text clear of the circle image,
		// which sits at a left margin of contentHeight/20 and has that same width.
		result.setPadding(contentHeight / 5, 0, contentHeight / 10, 0);
		
		result.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentHeight / 11);				
		result.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		result.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));				
		result.getLayoutParams().height = view.getLayoutParams().height;
		((RelativeLayout.LayoutParams)result.getLayoutParams()).topMargin = -contentHeight / 40; 
				
		return result;
	}
	
	/**
	 * Builds a dialog only when none is open; otherwise the arguments are ignored and the existing
	 * dialog is displayed again.
	 */
	public static void show(BuildingData info, Runnable onConfirm, Runnable onCancel)
	{
		if (instance == null) instance = new BuildDialog(info, onConfirm, onCancel);
		instance.display();
	}
	
	/**
	 * The back button's choice: the build menu opens again when the dialog closes.
	 */
	static void reopenMenuOnDismiss(BuildDialog dialog)
	{
		dialog.closeOnDismiss = false;
	}
	
	/**
	 * Adds the accept button on the right and back on the left, each screen width / 3.5 wide (1280
	 * / 3.5 = 365 px). Under its title, accept carries a badge of icon plus cost sized from
	 * iconSize. With contentHeight 447, iconSize is 558, giving a 55 px icon, a 122x55 text cell
	 * and 39 px text.
	 */
	final void initViews()
	{
		final PFooterButton buttonAccept = new PFooterButton(Game.instance);
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams((int)(screenSize.x / 3.5), LayoutParams.MATCH_PARENT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		buttonAccept.setButtonBackground(R.drawable.n_btn_ok);	
		buttonAccept.getButton().getLayoutParams().width = (int)(screenSize.x / 3.5);
		buttonAccept.setTitle(LocaleManager.translate("BuildFor"));
		footerLayout.addView(buttonAccept, lparams);
		
		final int iconSize = (int)(contentHeight * 1.25);
		
		final LinearLayout badge = new LinearLayout(Game.instance); 
		final ImageView image = new ImageView(Game.instance);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		final StrokeTextView textView = new StrokeTextView(Game.instance);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, .07f * iconSize);
		textView.setPadding(3, -(int)(.015f * iconSize), 0, 0);
		textView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		textView.setGravity(Gravity.CENTER);

		badge.setOrientation(LinearLayout.HORIZONTAL);
		
		badge.addView(image, (int)(.1 * iconSize), (int)(.1 * iconSize));
		badge.addView(textView, (int)(.22 * iconSize), (int)(.1 * iconSize));
		final FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		// In this bottom-gravity frame, the -7 bottom margin pushes the badge 7 px lower.
		badgeParams.setMargins(0, 0, 0, -7);
		buttonAccept.getButton().addView(badge, badgeParams);		
		buttonAccept.getTitleView().setPadding(0, -(int)(.01f * iconSize + 5), 0, 0);
				
		((FrameLayout.LayoutParams)badge.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		((FrameLayout.LayoutParams)buttonAccept.getTitleView().getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		buttonAccept.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize / 15);
		buttonAccept.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		buttonAccept.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		buttonAccept.getTitleView().setTextColor(Color.WHITE);
		
		// Unlocked shows the build cost, gold when above zero and money otherwise. LockedByLevel
		// swaps the background and shows the premium cost with the gold icon. Any other state
		// leaves the badge empty under the "BuildFor" title.
		switch(info.getState())
		{
		case Unlocked:
			buttonAccept.setButtonBackground(R.drawable.n_btn_ok);
			buttonAccept.getTitleView().setGravity(Gravity.TOP);
			if (info.getCostGold() > 0)
			{
				textView.setText(info.getCostGold() + "");
				image.setImageResource(R.drawable.resourses_money2_ico);
			}
			else
			{
				textView.setText(info.getCostMoney() + "");
				image.setImageResource(R.drawable.resourses_money1_ico);
			}
			buttonAccept.getTitleView().setText(LocaleManager.translate("BuildFor"));
			break;			
		case LockedByLevel:
			buttonAccept.setButtonBackground(R.drawable.n_btn_thx);
			buttonAccept.getTitleView().setGravity(Gravity.TOP);
			textView.setText(info.getPremiumCost() + "");
			image.setImageResource(R.drawable.resourses_money2_ico);
			buttonAccept.getTitleView().setText(LocaleManager.translate("OpenFor"));
			break;	
		default:
			break;
		}
		final PFooterButton buttonCancel = new PFooterButton(Game.instance);
		
		lparams = new RelativeLayout.LayoutParams((int)(screenSize.x / 3.5), LayoutParams.MATCH_PARENT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		
		buttonCancel.setButtonBackground(R.drawable.n_btn_thx);
		buttonCancel.setMarkerVisible(false);
		buttonCancel.getButton().getLayoutParams().width = (int)(screenSize.x / 3.5);
		buttonCancel.setTitle(LocaleManager.translate("Back"));
		buttonCancel.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		buttonCancel.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize / 15);
		footerLayout.addView(buttonCancel, lparams);
		
		
		// The horizontal padding equals the footer height (133 px in the example), which insets
		// both buttons; the bottom padding is 1/25 of it (5 px).
		footerLayout.setPadding(footerLayout.getLayoutParams().height, 0, footerLayout.getLayoutParams().height, (int)(footerLayout.getLayoutParams().height / 25));
				
		// Locked buildings get RefreshTask on accept and others get DismissTask; back always gets
		// DismissRefreshTask.
		if (info.getState().isLocked()) buttonAccept.setButtonAction(new RefreshTask(this));
		else
		{
			buttonAccept.setButtonAction(new DismissTask(this));
		}
		
		buttonCancel.setButtonAction(new DismissRefreshTask(this));														
	}	
	
	/**
	 * Clears the singleton so the next show builds a fresh dialog with new data.
	 */
	@Override
	public final void onDismissed()
	{
		instance = null;
	}
	
	/**
	 * Deals with the build menu before closing itself: closes it too when closeOnDismiss is true,
	 * otherwise displays it again. The base class then dismisses this window.
	 */
	@Override
	public final void dismiss()
	{
		if (closeOnDismiss) BuildMenu.instance.dismiss();
		else BuildMenu.instance.display();
		super.dismiss();
	}		
}
