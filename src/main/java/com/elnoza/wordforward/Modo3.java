/*
 * Runs a timed word-chain duel against a computer opponent. The player must type an unused
 * dictionary word for which diccionario.validaPalabra, measured against the current word, returns
 * more than 1, and scores that count minus the help steps taken. Each side has its own countdown
 * built from the same timer class, and the shared flag turno decides which clock label a tick
 * updates and whether Back is handled. After an accepted word, input is disabled, the player's
 * clock is stopped and rebuilt with six extra seconds, the bot's clock runs, and a delayed
 * Runnable on handler plays the bot's move. That move either hands the turn back or declares the
 * player the winner. When a clock runs out or the player quits with Back, the score is compared
 * with the stored high score for the chosen difficulty.
 */
package com.elnoza.wordforward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Modo3 extends Activity implements View.OnClickListener {
	TextView actual;
	ToggleButton botonSonido;
	/**
	 * startTime is each side's time in milliseconds, read from the int extra "key"; interval is
	 * the tick period, set to 1000 ms.
	 */
	long startTime, interval;
	Diccionario diccionario = new Diccionario();
	/**
	 * contAyuda counts help steps for the current word (1 after the shuffled hint, 2 after
	 * colouring, plus one per revealed letter) and is subtracted from the next score; letraAyuda
	 * indexes the next letter of palabraAyuda to reveal.
	 */
	int dificultad, contAyuda, letraAyuda;
	Puntuacion puntuacion = new Puntuacion();
	/**
	 * turno is true during the player's turn and false while the bot's move is pending.
	 */
	boolean turno;
	TemporizadorCuentaAtras countDownTimer, countDownTimerBot;
	TextView temporizador, temporizadorBot;
	/**
	 * palabraActual is the last accepted word, and input is validated against it even when help
	 * has appended letters to the label.
	 */
	String palabraAyuda, palabraActual;
	// Handler de la jugada del bot, para poder anularla
	Handler handler = new Handler();
	// Libera cada sonido cuando termina
	MediaPlayer.OnCompletionListener liberarSonido = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		turno = true;
		contAyuda = 0;
		palabraAyuda = "";
		palabraActual = "";
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modo3);
		Bundle b = getIntent().getExtras();
		// The value is read as an int and used as milliseconds; a replay sends it back as an int.
		startTime = b.getInt("key");
		dificultad = b.getInt("dificultad");
		View botonComprobar = findViewById(R.id.check3);
		botonComprobar.setOnClickListener(this);
		View botonAyuda = findViewById(R.id.ayuda3);
		botonAyuda.setOnClickListener(this);
		diccionario.cargarDiccionario(getApplicationContext());
		int puntuacionDeArchivo;
		// Difficulty 0 maps to the easy file, 1 to medium and any other value to hard; the same
		// mapping is used whenever the high score is saved.
		if(dificultad == 0) puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax3facil.txt");
		else if(dificultad == 1) puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax3medio.txt");
		else puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax3dificil.txt");
		TextView pmax = (TextView)findViewById(R.id.puntuacionMaxima3);
		pmax.setText("Puntuación máxima: "+puntuacionDeArchivo);
		// Flooring random() times the list size gives an index from 0 to size-1, e.g. size 500 and
		// 0.999 give 499.
		int aleatorio = (int) Math.floor( Math.random() * diccionario.palabras.size());
		actual = (TextView) findViewById(R.id.actual3);
		actual.setText(diccionario.palabras.get(aleatorio));	
		palabraActual=diccionario.palabras.get(aleatorio);
		// The start word is marked used so neither side can play it.
		diccionario.usadas.add(palabraActual);
		// This local TextView named puntuacion hides the Puntuacion field for the rest of the
		// method.
		TextView puntuacion = (TextView) findViewById(R.id.puntos3);
		puntuacion.setText("0");
		TextView puntuacionBot = (TextView) findViewById(R.id.puntuacionBot);
		puntuacionBot.setText("0");
		temporizador = (TextView) findViewById(R.id.tiempo3);
		temporizadorBot = (TextView) findViewById(R.id.tiempoBot);
		interval = 1000;
		// Both clocks get the full time, but only the player's starts now; the bot's starts after
		// the first accepted word.
		countDownTimer = new TemporizadorCuentaAtras(startTime, interval);
		countDownTimerBot = new TemporizadorCuentaAtras(startTime, interval);
		// Labels show whole seconds, e.g. 60000 ms shows "60".
		temporizador.setText(String.valueOf(startTime / 1000));
		temporizadorBot.setText(String.valueOf(startTime / 1000));
		countDownTimer.start();
		mostrarTeclado();
		botonSonido = (ToggleButton) findViewById(R.id.toggleSonido3);
	    botonSonido.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.modo3, menu);
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed. Back opens the dialog only on the player's turn.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && turno) { // Atrás
			CharSequence[] decision = { "Sí", "No" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("¿Abandonar la partida?");
			builder.setCancelable(false);
			builder.setItems(decision, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// El params which es dónde se ha hecho clic.
					switch (which) {
					case 0: // "Sí"
						// Both clocks stop first, so no onFinish fires while the result dialog is
						// open.
						countDownTimer.cancel();
						countDownTimerBot.cancel();
						TextView punt = (TextView) findViewById(R.id.puntos3);
						int puntos = Integer.parseInt(punt.getText().toString());
						// Only a strictly higher score is saved; a tie keeps the old maximum.
						if (puntos > puntuacion.puntMax) {
							puntuacion.puntMax = puntos;
							if(dificultad == 0) puntuacion.guardarPuntMax("puntmax3facil.txt");
							else if(dificultad == 1) puntuacion.guardarPuntMax("puntmax3medio.txt");
							else puntuacion.guardarPuntMax("puntmax3dificil.txt");
							
						    if (botonSonido.isChecked()) {
					        	MediaPlayer sonido2 = MediaPlayer.create(Modo3.this,R.raw.petardos);
					        	sonido2.start();
					        	sonido2.setOnCompletionListener(liberarSonido);
						    }
							
							AlertDialog.Builder builder = new AlertDialog.Builder(Modo3.this);
							builder.setMessage("¡Has superado la puntuación máxima!")
								   .setTitle("Enhorabuena")
							       .setCancelable(false)
							       .setPositiveButton("Ok",
							    	new DialogInterface.OnClickListener() {
							           public void onClick(DialogInterface dialog, int id) {
							    			finish();
							    	    	Intent i = new Intent(Modo3.this, ModoJuegoTab.class);
							    	    	startActivity(i);
							           }
							       });
							AlertDialog alert = builder.create();
							alert.show();							
						} else finish();
						break;
					default:
						break;
					}
				}
			});
			builder.show();
		}
		return true;
	}
	
    /**
     * One class serves both clocks. onTick and onFinish use turno to choose which label to
     * update, and onFinish from either clock ends the game and drops the bot's pending move.
     */
    public class TemporizadorCuentaAtras extends CountDownTimer { 
        	 
        public TemporizadorCuentaAtras(long startTime, long interval) { 
            super(startTime, interval); 
        } 
 
        @Override 
        public void onFinish() { 
            (turno ? temporizador : temporizadorBot).setText("0"); 
            // Drops any pending bot move so it cannot run after the game has ended.
            handler.removeCallbacksAndMessages(null);
        	TextView punt = (TextView) findViewById(R.id.puntos3);
			int puntos = Integer.parseInt(punt.getText().toString());
			if (puntos > puntuacion.puntMax) {
				puntuacion.puntMax = puntos;
			    if (botonSonido.isChecked()) {
			        MediaPlayer sonido2 = MediaPlayer.create(Modo3.this,R.raw.petardos);
			        sonido2.start();
			        sonido2.setOnCompletionListener(liberarSonido);
			    }
			    Toast.makeText(Modo3.this, "¡Puntuación máxima alcanzada!", Toast.LENGTH_SHORT).show();
			    if(dificultad == 0) puntuacion.guardarPuntMax("puntmax3facil.txt");
				else if(dificultad == 1) puntuacion.guardarPuntMax("puntmax3medio.txt");
				else puntuacion.guardarPuntMax("puntmax3dificil.txt");
			}
        	ocultarTeclado();
			CharSequence[] nivel = { "Sí", "No" };
			AlertDialog.Builder builder = new AlertDialog.Builder(Modo3.this);
			builder.setTitle("¿Deseas volver a jugar?");
			builder.setCancelable(false);
			builder.setItems(nivel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// El params which es dónde se ha hecho clic.
					switch (which) {
					case 0: // "Sí"
						// "Sí" restarts this activity with the same time and difficulty; startTime
						// is cast back to int because it was read with getInt.
						Intent k = new Intent(Modo3.this, Modo3.class);
						Bundle b = new Bundle();
						b.putInt("key", (int) startTime);
						b.putInt("dificultad", dificultad);
						k.putExtras(b);
						finish();
						startActivity(k);
						break;
					case 1: // "No"
						finish();
						break;
					default:
						break;
					}
				}
			});
			builder.show();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long tiempo;
			if(turno) {
				// 5999 ms or less means the label shows 5 or lower, so each remaining tick turns
				// it red and plays the warning sound again.
				if (millisUntilFinished <= 5999) {
					temporizador.setTextColor(Color.RED);
					if (botonSonido.isChecked()) {
						MediaPlayer pocot = MediaPlayer.create(getApplicationContext(), R.raw.pocotiempo);
						pocot.start();
						pocot.setOnCompletionListener(liberarSonido);
					}
				} else {
					temporizador.setTextColor(Color.BLACK);
				}
				tiempo = millisUntilFinished / 1000;
				temporizador.setText(String.valueOf(tiempo));
			}
			
			// During the bot's turn the player's clock is stopped, so these ticks come from the
			// bot's clock.
			if(!turno) {
				tiempo = millisUntilFinished / 1000;
				temporizadorBot.setText(String.valueOf(tiempo));
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Hides the soft keyboard whenever the activity leaves the foreground.
		ocultarTeclado();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Stops both clocks and the pending bot move so no callback touches the closed activity.
		countDownTimer.cancel();
		countDownTimerBot.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	public void mostrarTeclado() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	
	public void ocultarTeclado() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The decor view's token hides the keyboard whichever view has focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View v) { //Aquí sólo se llama a este método onClick si con él hacemos un clic en un botón u otro elemento de entrada de texto
		switch (v.getId()) {
		case R.id.ayuda3:
			// First press: tries suffixes of the shown word from two letters up, e.g. "casa" tries
			// "sa", "asa", "casa"; the first word encontrarPalabra returns is kept and shown after
			// passing through barajar.
			if(contAyuda == 0) {
				String abuscar = actual.getText().toString();
				boolean seguir = true;
				for (int i=2; i<=abuscar.length() && seguir ; i++) {
					String letrascomun = abuscar.substring(abuscar.length()-i, abuscar.length());
					String resultado = diccionario.encontrarPalabra(letrascomun);
					if (resultado != "") {
						palabraAyuda = resultado;
						resultado = diccionario.barajar(resultado);
						Toast.makeText(this, resultado, Toast.LENGTH_SHORT).show();
						contAyuda++;
						seguir=false;
					}
				}
				// With no word found contAyuda stays 0, so the next press searches again.
				if (seguir) {
					Toast.makeText(this, "i can't find any word", Toast.LENGTH_SHORT).show();
					contAyuda = 0;
				}
				break;
			} else if (contAyuda == 1) {
				// Second press: the last cont characters of the shown word turn red, e.g. "casa"
				// with cont 2 gives black "ca" and red "sa".
				int cont = diccionario.validaPalabra(actual.getText().toString(), palabraAyuda);
				int lon = actual.getText().length();
				String cadena = actual.getText().subSequence(0, lon-cont).toString(); // cadena sin colorear
		        String coloreado = actual.getText().subSequence(lon-cont, lon).toString(); // palabra coloreada
		        actual.setText(Html.fromHtml("<font color='#000000'>"+cadena+"</font>" 
			             +"<font color='#FF0000'>"+coloreado+"</font>"));
				contAyuda++;
				break;
			} else if (contAyuda == 2) {
				// Third press starts revealing right after the counted letters; with no break it
				// falls into the following if, which alone handles every later press.
				int cont = diccionario.validaPalabra(actual.getText().toString(), palabraAyuda);
				letraAyuda=cont;
			} if (!palabraActual.contains(palabraAyuda) && letraAyuda<palabraAyuda.length()) {
				actual.setText(""+actual.getText()+palabraAyuda.charAt(letraAyuda));
				if (letraAyuda!=palabraAyuda.length()) { letraAyuda++; contAyuda++; }
			}
			break;
		case R.id.check3:
			actual = (TextView) findViewById(R.id.actual3);
			TextView puntuacion = (TextView) findViewById(R.id.puntos3);
			EditText campoPalabra = (EditText) findViewById(R.id.palabra3);
			String textoIntroducido = campoPalabra.getText().toString();
			// Blank or whitespace-only input plays the error sound and leaves the turn unchanged.
			if (textoIntroducido.trim().equals("")) { // si el string tiene algún caracter válido, la condición es false
				if (botonSonido.isChecked()) {
					MediaPlayer sonido2 = MediaPlayer.create(this,R.raw.error);
					sonido2.start();
					sonido2.setOnCompletionListener(liberarSonido);
				}
				Toast.makeText(this, "¡Introduce una palabra!",	Toast.LENGTH_SHORT).show();
			} else {
				// Lowercased before the checks, and stored in lowercase.
				String palabraIntroducida = campoPalabra.getText().toString().toLowerCase();
				int contador = diccionario.validaPalabra(palabraActual, palabraIntroducida);
				boolean existe = diccionario.existePalabra(palabraIntroducida);
				// A word needs a count above 1, must exist in the dictionary, and must not be in
				// usadas, which holds both sides' words.
				if (contador > 1 && existe && !diccionario.usadas.contains(palabraIntroducida)) {
					diccionario.usadas.add(palabraIntroducida);
					actual.setText(palabraIntroducida);
					// Coloreamos la palabra de forma que se vean las letras de la autocompletada
					Spannable WordtoSpan = new SpannableString(actual.getText().toString());
					// The first contador letters turn blue.
					WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0,contador, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					actual.setText(WordtoSpan);
					campoPalabra.setText("");
					int puntos = Integer.parseInt(puntuacion.getText().toString());
					// Score adds the count minus help steps, e.g. count 4 after hint and colouring
					// (contAyuda 2) adds 2.
					puntos = puntos + contador - contAyuda;
					puntuacion.setText(Integer.toString(puntos));
					if (botonSonido.isChecked()) {
						MediaPlayer sonido = MediaPlayer.create(this,R.raw.acierto);
						sonido.start();
						sonido.setOnCompletionListener(liberarSonido);
					}
					
					contAyuda = 0;
					palabraAyuda = "";
					
					palabraActual = palabraIntroducida;
					
					TextView puntuacionMaxima = (TextView) findViewById(R.id.puntuacionMaxima3);
					// this.puntuacion reaches the Puntuacion field past the local TextView; only
					// the label changes here, and the maximum is saved at game end.
					if (puntos > this.puntuacion.puntMax) {
						puntuacionMaxima.setText("Puntuación máxima: " + puntos);
						puntuacionMaxima.setTextColor(Color.RED);
					}
					// The player cannot submit or ask for help until the bot moves; Back is
					// ignored too because turno becomes false.
					campoPalabra.setEnabled(false);
					findViewById(R.id.check3).setEnabled(false);
			        findViewById(R.id.ayuda3).setEnabled(false);
		
					turno = false;
					countDownTimer.cancel();
					// The player's remaining time is rebuilt from the label plus 6 s, e.g. 12.7 s
					// left shows "12" and gives an 18000 ms timer labelled "18"; it stays
					// unstarted until the bot moves.
					countDownTimer = new TemporizadorCuentaAtras(
							(Integer.parseInt(temporizador.getText().toString()) * 1000)
									+ 6000, interval);
					temporizador.setText(String.valueOf(Integer.parseInt(temporizador.getText().toString()) + 6));
					
					// Because turno is false, this clock's ticks update the bot's label.
					countDownTimerBot.start();
					
					int tiempoAleat = (int) ((Math.random() * 5) + 4); //tiempo aleatorio de 4 a 8 segundos
					handler.postDelayed(new Runnable() {
					    // This Runnable field is looked up when the Runnable is created and hides
					    // the activity's actual.
					    TextView actual = (TextView) findViewById(R.id.actual3);
						@Override
						public void run() {
						    String abuscar = actual.getText().toString();
						    EditText campoPalabra = (EditText) findViewById(R.id.palabra3);
						    boolean seguir = true;
						    // Same suffix search as help; a match gains the bot i points, the
						    // length of the matched suffix.
						    for (int i=2; i<=abuscar.length() && seguir ; i++) {
						      String letrascomun = abuscar.substring(abuscar.length()-i, abuscar.length());
						      String resultado = diccionario.encontrarPalabra(letrascomun);
						        if (resultado != "") {
						            // Marking the bot's word used stops the player from replaying
						            // it.
						            diccionario.usadas.add(resultado);
						            Toast.makeText(Modo3.this, resultado+" te toca!", Toast.LENGTH_SHORT).show();
						            TextView puntuacionBot = (TextView) findViewById(R.id.puntuacionBot);
						            int puntosBot = Integer.parseInt(puntuacionBot.getText().toString());
						            puntuacionBot.setText(Integer.toString(puntosBot + i));
						            
						            // turno flips before the clocks swap, so later ticks update
						            // the player's label.
						            turno = true;
						            
						            countDownTimerBot.cancel();
						            // The bot's remaining time gets the same
						            // label-plus-six-seconds rebuild.
						            countDownTimerBot = new TemporizadorCuentaAtras(
						        			(Integer.parseInt(temporizadorBot.getText().toString()) * 1000)
						        					+ 6000, interval);
						        	temporizadorBot.setText(String.valueOf(Integer.parseInt(temporizadorBot.getText().toString()) + 6));
						        	
						            actual.setText(resultado);
						            
						            campoPalabra.setEnabled(true);
						            campoPalabra.requestFocus();
						            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(campoPalabra, InputMethodManager.SHOW_FORCED);
						    		findViewById(R.id.check3).setEnabled(true);
						    		findViewById(R.id.ayuda3).setEnabled(true);
						            
						            seguir=false;
						            
						            // Starts the player's rebuilt timer, resuming with the bonus.
						            countDownTimer.start();
						            // The bot's word becomes the one the player must chain from.
						            palabraActual = resultado;
						        }
						    }
						    // No suffix of the shown word yields a word, so the bot's clock stops
						    // and the player wins; OK goes to ModoJuegoTab.
						    if (seguir) {
						    	countDownTimerBot.cancel();
						        AlertDialog.Builder builder = new AlertDialog.Builder(Modo3.this);
	                            builder.setMessage("tu oponente no ha sido capaz de enlazar la palabra '"+abuscar+"'.")
	                                   .setTitle("Tú ganas.")
	                                   .setCancelable(false)
	                                   .setPositiveButton("Ok",
	                                    new DialogInterface.OnClickListener() {
	                                           public void onClick(DialogInterface dialog, int id) {
	                                               finish();
	                                               Intent i = new Intent(Modo3.this, ModoJuegoTab.class);
	                                               startActivity(i);
	                                           }
	                                       });
	                            builder.show();
						    }
						}
					}, tiempoAleat*1000);	
					
				} else {
					// A rejected word only plays the error sound; the text stays and the turn does
					// not change.
					if (botonSonido.isChecked()) {
						MediaPlayer sonido2 = MediaPlayer.create(this,R.raw.error);
						sonido2.start();
						sonido2.setOnCompletionListener(liberarSonido);
					}
				}
			}

			break;
		}
	}
}
