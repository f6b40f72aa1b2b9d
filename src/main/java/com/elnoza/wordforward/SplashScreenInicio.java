package com.elnoza.wordforward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

/**
 * Start-up screen shown for duracionSplash milliseconds before the main menu.
 */
public class SplashScreenInicio extends Activity{
	//Duracion en milisegundos que se mostrará el splash
	private static int duracionSplash = 3000;
	//Handler que lanza el menú principal
	Handler handler = new Handler();
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen_inicio);
		//Handler para lanzar al menú principal
		handler.postDelayed(new Runnable(){
			//Método para enviar a la actividad del menú principal
			public void run() {
					// After 3000 ms this opens MenuPrincipal. finish() removes the splash from the
					// back stack, so Back can't return to it.
					Intent i = new Intent(SplashScreenInicio.this, MenuPrincipal.class);
					startActivity(i);
					finish();
			};
		}, duracionSplash);
	}
	@Override
	protected void onDestroy() {
		//Si se sale antes de tiempo, no se abre el menú principal
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash_screen_inicio, menu);
		return true;
	}
}
