/*
 * Shows a credits screen without a title bar and fills two text views from inline HTML strings.
 * Html.fromHtml turns each string into styled text, with bold names set over line breaks.
 */
package com.elnoza.wordforward;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

public class Creditos extends Activity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This call has to come before setContentView, because Android rejects window feature
		// requests once the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_creditos);
		
		String desarrollador=("<b>Carlos Pardo Linares</b><br/>carlos.pardo@correo.example");
		TextView txtViewdesarrollador = (TextView)findViewById(R.id.desarrolladorApp);
		txtViewdesarrollador.setText(Html.fromHtml(desarrollador));
		
		// The second entry opens its bold tag before the br, so both names render bold, each on
		// its own line.
		String disenadores=("<b>Marta Ruiz Soler</b><br/>marta.ruiz@correo.example" +
				"<b><br/>Pablo Vidal Mora</b><br/>pablo.vidal@correo.example");
		TextView txtViewdisenadoresApp = (TextView)findViewById(R.id.disenadoresApp);
		txtViewdisenadoresApp.setText(Html.fromHtml(disenadores));
		
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.instrucciones, menu);
		return true;
	}
}
