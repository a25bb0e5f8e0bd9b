/*
 * HUD block showing two amounts, gold in the top row and coins in the bottom row, beside an add
 * button. The constructor inflates and looks up the views, sets the add button's press action, and
 * posts MoneyBlockAttach to the UI thread to attach and size them. refreshTopAmount and
 * refreshBottomAmount post Money1Updater or Money2Updater, so text changes happen on the UI
 * thread.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.text.StrokeTextView;

public final class MoneyBlock {

	ViewGroup moneyBlockView;
	PImageButton addButton;
	
	LinearLayout topMoney;
	LinearLayout bottomMoney;
	
	ImageView moneyIcon;
	ImageView coinsIcon;
	
	StrokeTextView topAmount;
	StrokeTextView bottomAmount;

	private int moneyCounter = 0;

	public MoneyBlock(ViewGroup parent) {
		// Inflated with no root, so the block view gets layout params only when MoneyBlockAttach
		// adds it to the parent.
		this.moneyBlockView = (ViewGroup)Game.instance.getLayoutInflater().inflate(R.layout.n_moneyblock, null);		
		this.addButton = (PImageButton)moneyBlockView.findViewById(R.id.Add);
		this.addButton.setResources(R.drawable.n_btn_add_mon_in, R.drawable.n_btn_add_mon_click);
		this.addButton.setPressAction(new MoneyAddClick(this));
		this.topMoney = (LinearLayout)moneyBlockView.findViewById(R.id.TopMoney);
		this.bottomMoney = (LinearLayout)moneyBlockView.findViewById(R.id.BottomMoney);
		this.moneyIcon = (ImageView)moneyBlockView.findViewById(R.id.IcoMoney);
		this.coinsIcon = (ImageView)moneyBlockView.findViewById(R.id.IcoCoins);
		
		this.topAmount = (StrokeTextView)moneyBlockView.findViewById(R.id.Money1);
		this.bottomAmount = (StrokeTextView)moneyBlockView.findViewById(R.id.Money2);
		
		// Attaching is posted, so the block is not yet shown when the constructor returns.
		Game.instance.runOnUiThread(new MoneyBlockAttach(this, parent));
	}
	
	public final void refreshTopAmount() {
		Game.instance.runOnUiThread(new Money1Updater(this));
	}
	
	public final void refreshBottomAmount() {
		Game.instance.runOnUiThread(new Money2Updater(this));
	}
}
