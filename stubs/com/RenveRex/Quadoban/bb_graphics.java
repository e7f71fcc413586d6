/* Stand-in for the engine's graphics: images from the app's assets cut into frames, drawn with text,
 * rectangles and triangles onto the activity's Canvas. */
package com.RenveRex.Quadoban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import java.io.InputStream;

class c_Image{
	Bitmap m_bitmap;
	int m_frameW;
	int m_frameH;
}
class bb_graphics{
	static Canvas g_canvas;
	static Paint g_paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	public static c_Image g_LoadImage(String p_path,int p_frameW,int p_frameH){
		c_Image t_i=new c_Image();
		try(InputStream t_in=bb_app.g_context.getAssets().open(p_path)){
			t_i.m_bitmap=BitmapFactory.decodeStream(t_in);
		}catch(java.io.IOException t_e){
			throw new RuntimeException(t_e);
		}
		t_i.m_frameW=p_frameW;
		t_i.m_frameH=p_frameH;
		return t_i;
	}
	public static void g_SetColor(float p_r,float p_g,float p_b,float p_a){
		g_paint.setARGB((int)(p_a*255.0f),(int)p_r,(int)p_g,(int)p_b);
	}
	public static void g_Cls(float p_r,float p_g,float p_b){
		g_canvas.drawRGB((int)p_r,(int)p_g,(int)p_b);
	}
	// Draws the frame centred on x,y, rotated by p_rot degrees and scaled (a negative scale mirrors).
	public static void g_DrawImage(c_Image p_img,float p_x,float p_y,float p_rot,float p_sx,float p_sy,int p_frame){
		int t_w=p_img.m_frameW;
		int t_h=p_img.m_frameH;
		int t_cols=Math.max(1,p_img.m_bitmap.getWidth()/t_w);
		int t_x=p_frame%t_cols*t_w;
		int t_y=p_frame/t_cols*t_h;
		g_canvas.save();
		g_canvas.translate(p_x,p_y);
		g_canvas.rotate(-p_rot);
		g_canvas.scale(p_sx,p_sy);
		g_canvas.drawBitmap(p_img.m_bitmap,new Rect(t_x,t_y,t_x+t_w,t_y+t_h),new RectF(-t_w/2.0f,-t_h/2.0f,t_w/2.0f,t_h/2.0f),g_paint);
		g_canvas.restore();
	}
	public static float g_TextWidth(String p_txt,float p_size){
		g_paint.setTextSize(p_size);
		return g_paint.measureText(p_txt);
	}
	// Draws text with its top left at x,y.
	public static void g_DrawText(String p_txt,float p_x,float p_y,float p_size){
		g_paint.setTextSize(p_size);
		g_canvas.drawText(p_txt,p_x,p_y-g_paint.ascent(),g_paint);
	}
	public static void g_DrawRect(float p_x,float p_y,float p_w,float p_h){
		g_canvas.drawRect(p_x,p_y,p_x+p_w,p_y+p_h,g_paint);
	}
	public static void g_DrawPoly(float[] p_xy){
		Path t_p=new Path();
		t_p.moveTo(p_xy[0],p_xy[1]);
		for(int t_n=2;t_n<p_xy.length;t_n+=2){
			t_p.lineTo(p_xy[t_n],p_xy[t_n+1]);
		}
		t_p.close();
		g_canvas.drawPath(t_p,g_paint);
	}
}
