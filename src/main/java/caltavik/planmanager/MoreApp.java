/*
 * Screen that opens the AppConnect offers list as soon as it is created, and again whenever the
 * button with id getapp is tapped. The points-query callbacks it implements do nothing with the
 * results.
 */
package caltavik.planmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class MoreApp extends Activity implements View.OnClickListener, 
 	   UpdatePointsNotifier {   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapp);
		
		AppConnect.getInstance(this).showOffers(this);
		
		Button findApp = findViewById(R.id.getapp);
		findApp.setOnClickListener(this);

	}

    /**
     * 查询积分成功
     */
    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {

    }

    /**
     * 查询积分失败
     */
    @Override
    public void getUpdatePointsFailed(String error) {

    }

    
	@Override
	public void onClick(View v) {
		// Only buttons are dispatched; a click from any other view is ignored.
		if(v instanceof Button)
		{
			int id=v.getId();
			switch(id)
			{
			case R.id.getapp:
				AppConnect.getInstance(this).showOffers(this);
				break;
			}
		}
	}

}
