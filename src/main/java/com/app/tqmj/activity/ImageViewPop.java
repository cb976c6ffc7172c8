/*
 * Shows a bitmap in a full-width popup that lets the user zoom the image, and closes it when a
 * finger is lifted above the pop_layout area. The constructor inflates show_image_view, puts the
 * bitmap into the img view, sets size and focus, and installs the touch listener that decides when
 * to dismiss. The two background helpers change the host activity's window rather than the popup
 * itself, so they work on the Activity kept in context.
 */
package com.app.tqmj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.app.tqmj.R;
import com.app.tqmj.view.ZoomableImageView;

public class ImageViewPop extends PopupWindow {
	
	private Activity context;
	// 注意使用View，而不是LinearLayout
	private View layout;
	private ZoomableImageView imgView;
 

	// 弹出图片窗口构造函数
	@SuppressLint({ "InlinedApi", "NewApi" })
	public ImageViewPop(final Activity context, Bitmap img) {
		this.context = context;
		// 获取LayoutInflater对象
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 由layout资源文件导入布局
		layout = layoutInflater.inflate(R.layout.show_image_view, null);
		imgView = (ZoomableImageView) layout.findViewById(R.id.img);
		imgView.setImageBitmap(img);
		// 设置内容及宽高
		this.setContentView(layout);
		// Full screen width, with height following the inflated content.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置点击窗口区域以外时关闭窗口
		this.setFocusable(true);
        layout.setOnTouchListener(new View.OnTouchListener()  
        {                       
  
                public boolean onTouch(View v, MotionEvent event)  
                {   
                        // 获取窗口高度  
                        int height=layout.findViewById(R.id.pop_layout).getTop();                       
                        // The release point is compared with the top edge of pop_layout: with a
                        // top of 300, an ACTION_UP at y 120 dismisses, while one at y 450 keeps
                        // the popup open.
                        int y=(int) event.getY();   
                        if(event.getAction()==MotionEvent.ACTION_UP){   
                                if(y<height){   
                                        dismiss();   
                                }   
                        }             
                        // Every event is consumed, which is what makes the layout keep receiving
                        // the ACTION_UP that follows an ACTION_DOWN.
                        return true;
                }                      
        });
	}

 
	// 初始化背景显示
//	backgroundAlpha 变暗度
//	backgroundDimAmount  虚化度
	void backgroundAlpha(float bgColor){
		// Alpha runs from 0 to 1 and applies to the whole activity window, so 1f gives full
		// opacity again.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();  
		lp.alpha = bgColor;    
		context.getWindow().setAttributes(lp);
	} 

	void backgroundDimAmount(){
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// dimAmount only takes effect together with FLAG_DIM_BEHIND, which is added next; nothing
		// here clears that flag again.
		lp.dimAmount=0.5f;
		context.getWindow().setAttributes(lp);
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
	}

 
	// 弹出窗口PopupWindow消失监听器
	class poponDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
		}
	}
}
