/*
 * Click handling for URL spans in text: tel: links go to a phone handler or the dial helper, and
 * other links go to a link handler or open with an ACTION_VIEW intent.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.style.URLSpan;
import android.view.View;

public class SpanStrUtil {

	private static void dial(Context context,String phone){

	}
	public static final LinkSpanHandler linkHandler = new LinkSpanHandler() {
	};
	public static final LinkSpanHandler altLinkHandler = new LinkSpanHandler() {
	};
	public static final TelSpanHandler telHandler = new TelSpanHandler() {
	};

	public interface LinkSpanHandler{
	}

	public interface TelSpanHandler{
	}

	public static class URLStrSpan extends URLSpan{
		protected URLStrSpan(){
			super((String)null);
		}

		private  SpanStrUtil.URLStrSpan.UrlClickHandler linkHandler;
		private  SpanStrUtil.URLStrSpan.UrlClickHandler telHandler;

		/**
		 * Links are routed by their tel: prefix; each kind uses its handler when one is set,
		 * otherwise a default action.
		 */
		@Override
		public void onClick(View widget) {
			String url = getURL();
			if(url.startsWith("tel:")){
				if(telHandler==null){
					// Passes the number without the four-character tel: prefix.
					dial(widget.getContext(), url.substring(4));
				}else{
					telHandler.onLinkClick(getURL());
				}
			}else{
				if(linkHandler==null){
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					// Tags the intent with this app's package name as the browser application id.
					it.putExtra(Browser.EXTRA_APPLICATION_ID, widget.getContext().getPackageName());
					widget.getContext().startActivity(it);
				}else{
					linkHandler.onLinkClick(getURL());
				}
			}
		}

		public interface UrlClickHandler{
			void onLinkClick(String url);
		}
	}
}
