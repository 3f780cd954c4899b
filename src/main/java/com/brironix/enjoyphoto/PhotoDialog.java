/*
 * Shows a full-screen, translucent grid of the device's gallery images, newest first, with a
 * checkbox on each so the user can pick photos. On apply it publishes the picks in
 * Shared.collageArray and calls back whichever screen was registered through one of the four
 * set…Style methods. The number of picks is capped by Shared.MAX_LIMIT minus
 * Shared.numberOfPhotos. The grid, the apply handler and the back handler share the singleton
 * ImageLoader, which both buttons stop before the dialog closes.
 */
package com.brironix.enjoyphoto;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class PhotoDialog extends Dialog {
	/**
	 * Raw file paths of the gallery images in cursor order. An index here is the grid position and
	 * the key in the adapter's checked-state map.
	 */
	private ArrayList<String> imageUrls;
	private DisplayImageOptions  options;
	private ImageLoader imageLoader;
	private ImageAdapter imageAdapter;
	private Context context;
	/**
	 * Selects which callback the apply button uses. If no set…Style method is called it stays 0,
	 * which is EDIT_TYPE.
	 */
	private int type;
	
	private Edit edit = null;
	private StartCollage startCollage = null;
	private EditCollage editCollage= null;
	private CollagePhotos collagePhotos = null;
	
	private final int EDIT_TYPE = 0;
	private final int START_COLLAGE_TYPE = 1;
	private final int EDIT_COLLAGE_TYPE = 2;
	private final int COLLAGE_PHOTOS_TYPE = 3;
	

	/**
	 * The gallery is queried and the grid built here in the constructor, so the set…Style call
	 * only has to come before the user presses apply.
	 */
	public PhotoDialog(Context c) {
		super(c, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setContentView(R.layout.collage_gridview);
		// Not cancelable, so the dialog only closes through the left or apply button (unless the
		// gallery cannot be read).
		this.setCancelable(false);
		context = c;
		
		showContent();
	}
	
	/**
	 * Resets Shared.numberOfPhotos to 0, so the whole Shared.MAX_LIMIT is open to this selection.
	 */
	public void setEditStyle(Edit edit) {
		this.edit = edit;
		this.type = EDIT_TYPE;
		Shared.numberOfPhotos = 0;
	}
	
	/**
	 * Like setEditStyle, clears Shared.numberOfPhotos so up to Shared.MAX_LIMIT photos can be
	 * picked.
	 */
	public void setStartCollageStyle(StartCollage startCollage) {
		this.startCollage = startCollage;
		this.type = START_COLLAGE_TYPE;
		Shared.numberOfPhotos = 0;
	}
	
	/**
	 * Keeps Shared.numberOfPhotos as the caller left it, so photos already counted there reduce
	 * how many can be checked.
	 */
	public void setEditCollageStyle(EditCollage editCollage) {
		this.editCollage = editCollage;
		this.type = EDIT_COLLAGE_TYPE;
	}
	
	/**
	 * Also leaves Shared.numberOfPhotos untouched, so the limit counts photos already present.
	 */
	public void setCollagePhotosStyle(CollagePhotos collagePhotos) {
		this.collagePhotos = collagePhotos;
		this.type = COLLAGE_PHOTOS_TYPE;
	}

	
	private void showContent() {
		this.initImageLoader();
		String[] projection = { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media._ID};
		// Sorting on datetaken descending puts the newest photos first. The query may return null,
		// which is handled below.
		Cursor imagecursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
               projection, null, null, "datetaken DESC");
		
		// With a null cursor the grid stays without an adapter and neither button gets a listener,
		// so the dialog is made cancelable and Back closes it.
		if (imagecursor != null) {
			imageUrls = new ArrayList<String>();
			
			// Copies every row's DATA path into imageUrls before the cursor is closed, so the
			// adapter never touches the cursor.
			for (int i = 0; i < imagecursor.getCount(); i++) {
				imagecursor.moveToPosition(i);
				int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
				imageUrls.add(imagecursor.getString(dataColumnIndex));
			}
			imagecursor.close();
			
			// Shows a placeholder while each thumbnail loads and another when the URI is empty.
			// Loaded images are cached in memory and on disk for scrolling.
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.empty)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
			
			imageAdapter = new ImageAdapter(context, imageUrls);
			GridView gridView = (GridView) findViewById(R.id.gridview);
			gridView.setAdapter(imageAdapter);
			
			ImageButton back_btn = (ImageButton)this.findViewById(R.id.left_button);
			back_btn.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					skipChanges();
				}
			});
			
			ImageButton apply_btn = (ImageButton)this.findViewById(R.id.apply_button);
			apply_btn.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
					// Empties the previous selection list in place, so any other holder of that
					// same list object also sees it empty, before it is replaced.
					if (Shared.collageArray != null) {
						Shared.collageArray.clear();					
					}
					
					// The new list follows gallery order (newest first), not the order in which
					// boxes were checked.
					Shared.collageArray = imageAdapter.getCheckedItems();	
					Toast.makeText(context, context.getString(R.string.total_selected_photos) + " " + Shared.collageArray.size(), Toast.LENGTH_SHORT).show();
					
					// With nothing checked the toast reports 0 and the dialog stays open.
					if (Shared.collageArray.size() > 0) {
						if (type == EDIT_TYPE) {
							if (edit != null) edit.showCollagePhotos();
						} else if (type == START_COLLAGE_TYPE) {
							if (startCollage != null) startCollage.showGridPhotos();
						} else if (type == EDIT_COLLAGE_TYPE) {
							if (editCollage != null) editCollage.showContent(Shared.GRID_ACTION.ADD_MORE);
						} else if (type == COLLAGE_PHOTOS_TYPE) {
							if (collagePhotos != null) collagePhotos.showPhotoCollection();
						}
						
						// Stop from loading
						imageLoader.stop();
						
						// Dismissal comes after the callback has been handed the selection through
						// Shared.collageArray.
						PhotoDialog.this.dismiss();
						System.gc();
					}
				}
			});
		} else {
			Toast.makeText(context, "" + context.getString(R.string.exception_occurred), Toast.LENGTH_SHORT).show();
			this.setCancelable(true);
		}
	}
	
	/**
	 * Grid adapter whose checked state lives in a position-keyed map rather than in the recycled
	 * CheckBox views.
	 */
	public class ImageAdapter extends BaseAdapter {	
        Context mContext;
        LayoutInflater mInflater;
        /**
         * Position → checked. Positions never put in the map read as false.
         */
        SparseBooleanArray mSparseBooleanArray;
        ArrayList<String> mList;

        public ImageAdapter(Context context, ArrayList<String> list) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mSparseBooleanArray = new SparseBooleanArray();
            this.mList = list;
        }
        
        /**
         * Walks every position of mList and collects the paths whose flag is true. The cost is
         * linear in the gallery size, and it runs on each check change.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();
            for(int i=0;i<mList.size();i++) {
                if(mSparseBooleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }
            return mTempArry;
        }

		/**
		 * Counts imageUrls, the same list that showContent passes in as mList.
		 */
		public int getCount() {
			return imageUrls.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Shared by every row's checkbox; the row position is read from the view's tag. Example
		 * with MAX_LIMIT 5 and numberOfPhotos 2: the threshold is 2, so a third check passes (2 >
		 * 2 is false) and a fourth is refused (3 > 2).
		 */
		CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The new check is not yet counted, so the limit is compared against one less
				if ( (PhotoDialog.this.imageAdapter != null) 
						&& (PhotoDialog.this.imageAdapter.getCheckedItems().size() > (Shared.MAX_LIMIT - 1 - Shared.numberOfPhotos )) && isChecked) {
					
					Toast.makeText(context, context.getString(R.string.the_max_limit) + " " + Shared.MAX_LIMIT, Toast.LENGTH_SHORT).show();
					// Unchecking here fires this listener again with isChecked false, which stores
					// false. The next line stores false once more.
					buttonView.setChecked(false);
					mSparseBooleanArray.put( ( Integer ) buttonView.getTag(), false );					
				} else {
					mSparseBooleanArray.put( ( Integer ) buttonView.getTag(), isChecked );
				}
			}
		};


        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
                
                // Views are recycled: a non-null convertView is reused, and its image and checkbox
                // are overwritten below for the new position.
                if(convertView == null) {
                        convertView = mInflater.inflate(R.layout.grid_item, null);
                }
                
                final CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
                final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
                imageLoader.displayImage("file://" + imageUrls.get(position), 
                		imageView, options, 
                		new ImageLoadingListener() {
					
					public void onLoadingStarted(String arg0, View arg1) {
					}
					
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					}
					
					// Fades the thumbnail in once the real image has replaced the loading
					// placeholder.
					public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
						Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
						imageView.setAnimation(anim);
						anim.start();
					}
					
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
                
                // The position tag is how the shared listener knows which map entry to update.
                mCheckBox.setTag(position);
                // Restores the saved state for this position, since a recycled checkbox still
                // shows the state of the item it last displayed; its listener is taken off first
                // so that restoring is not taken for a new check.
                mCheckBox.setOnCheckedChangeListener(null);
                mCheckBox.setChecked( mSparseBooleanArray.get(position) );
                mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);

                return convertView;
        }

	}
	
	/**
	 * Configures the image loader with three low-priority worker threads and a memory cache of
	 * about 1.5 MB. Only one size of each image is kept in memory, and disk cache file names are
	 * MD5 hashes of the URI.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.memoryCacheSize(1500000) //1.5 Mb
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.build();
		// getInstance returns a process-wide loader, so stop() in this dialog acts on that shared
		// instance.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
	
	/**
	 * Closes the dialog if it is showing and stops pending thumbnail loads. It then empties
	 * Shared.collageArray so no earlier selection is left for the calling screen.
	 */
	private void skipChanges() {
		if (PhotoDialog.this.isShowing()) PhotoDialog.this.dismiss();
		
		// Stop from loading
		imageLoader.stop();
		
		if (Shared.collageArray != null) {
			Shared.collageArray.clear();
		}
		
		System.gc();
	}
}
