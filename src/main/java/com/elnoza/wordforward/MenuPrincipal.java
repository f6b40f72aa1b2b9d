/*
 * Serves as the main menu. On creation it hides the title bar, routes four buttons to one onClick
 * that switches on view id, and makes sure the score files exist on external storage. onClick
 * opens the game-mode tabs, the instructions or the credits, or shows a farewell dialog and then
 * closes the activity. crearArchivos builds the app folder and a hidden .WordForward folder, then
 * calls crearFicherosPuntuaciones for the ten score files that the InfoModo fragments read.
 */
package com.elnoza.wordforward;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class MenuPrincipal extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_main);
		

		// Boton Juego Nuevo
		View newGameButton = findViewById(R.id.juego_nuevo);
		newGameButton.setOnClickListener(this);

		// Boton Instrucciones
		View instructionsButton = findViewById(R.id.instrucciones);
		instructionsButton.setOnClickListener(this);

		// Boton Salida
		View exitButton = findViewById(R.id.salida);
		exitButton.setOnClickListener(this);
				
		//Boton Creditos		
		View creditsButton =findViewById(R.id.btnCreditos);
		creditsButton.setOnClickListener(this);
		
		// This runs on every creation, but each step skips anything that already exists, so stored
		// scores survive across launches.
		crearArchivos();

	}

	
	public void crearFicherosPuntuaciones(String nombreFichero) {
		String pathBase = "/sdcard/Android/data/com.elnoza.wordforward";
		// Only a missing file is created and seeded with "0", and an existing file is left
		// untouched. If the .WordForward folder is absent, createNewFile throws an IOException,
		// which is caught and printed, and the file stays missing.
		File fichCompleto = new File(pathBase + "/.WordForward/"+nombreFichero);
		if (!fichCompleto.exists()) {
			try {
				fichCompleto.createNewFile();
				OutputStream os = new FileOutputStream(pathBase + "/.WordForward/"+nombreFichero);
				PrintStream printStream = new PrintStream(os);
				printStream.print("0");
				printStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void crearArchivos() {
		String pathBase = "/sdcard/Android/data";
		File folder1 = new File(pathBase + "/com.elnoza.wordforward");
		// File.mkdir creates only the last path element, so the package folder must exist before
		// the .WordForward folder inside it. Swapping these two blocks would make the second mkdir
		// fail on a first run.
		if (!folder1.exists()) {
			folder1.mkdir();
		}

		pathBase = "/sdcard/Android/data/com.elnoza.wordforward";
		File folder = new File(pathBase + "/.WordForward");
		if (!folder.exists()) {
			folder.mkdir();
		}

		crearFicherosPuntuaciones("puntmax1facil.txt");
		crearFicherosPuntuaciones("puntmax1medio.txt");
		crearFicherosPuntuaciones("puntmax1dificil.txt");	
		crearFicherosPuntuaciones("puntmax2facil.txt");
		crearFicherosPuntuaciones("puntmax2medio.txt");	
		crearFicherosPuntuaciones("puntmax2dificil.txt");	
		crearFicherosPuntuaciones("puntmax3facil.txt");
		crearFicherosPuntuaciones("puntmax3medio.txt");
		crearFicherosPuntuaciones("puntmax3dificil.txt");	
		crearFicherosPuntuaciones("puntmax4.txt");
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.juego_nuevo: {
			Intent intent = new Intent(this, ModoJuegoTab.class);
			startActivity(intent);
			break;
		}
		case R.id.instrucciones: {
			Intent intent = new Intent(this, Instrucciones.class);
			startActivity(intent);
			break;
		}

		case R.id.salida:
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Gracias");
			builder.setMessage("¡Vuelve pronto!");	
			builder.setCancelable(false);
			// show() both displays the dialog and returns it, and the reference is kept final so
			// the delayed runnable can dismiss it. Because the dialog cannot be cancelled, it
			// stays on screen until that runnable runs.
			final AlertDialog despedida = builder.show();
			
			// Cierra la actividad tras mostrar el mensaje de despedida
			final Handler handler = new Handler();
			// The Handler posts to the main thread; the activity closes 1500 ms later, leaving the
			// dialog visible until then and closing it first.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
						despedida.dismiss();
						finish();
								
				}
			}, 1500);
			
			break;
		case R.id.btnCreditos: {
			Intent intent = new Intent(this, Creditos.class);
			startActivity(intent);		
			break;
		}
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}		
}
