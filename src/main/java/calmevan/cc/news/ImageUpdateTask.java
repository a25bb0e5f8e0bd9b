/*
 * Shows the downloaded bitmap and sets the image height so its aspect ratio holds at the fixed
 * width; for example, a 300x200 drawable at width 150 gives height 100.
 */
package calmevan.cc.news;

final class ImageUpdateTask implements Runnable
{
	private NewsItemView itemView;
	
	ImageUpdateTask(NewsItemView itemView)
	{
		this.itemView = itemView;
	}
	@Override
	public final void run()
	{
		itemView.imageView.setImageBitmap(itemView.image);
		itemView.imageView.getLayoutParams().height = (int)(itemView.imageView.getLayoutParams().width*((float)itemView.imageView.getDrawable().getIntrinsicHeight()/(float)itemView.imageView.getDrawable().getIntrinsicWidth()));
	}
}
