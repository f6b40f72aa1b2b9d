package com.elnoza.wordforward;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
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

/**
 * Fourth game mode. Each accepted word must share its first letters with the end of the current
 * word. The score counts the matched letters, minus the hints used.
 */
public class Modo4 extends Activity implements View.OnClickListener {
	// Creamos el objeto diccionario
	Diccionario diccionario = new Diccionario();
	// Creamos el objeto puntuacion
	Puntuacion puntuacion = new Puntuacion();
	//TextView con la palabra que muestra que letras de una palabra deben usarse
	TextView actual;
	// String con la palabra actual del modo
	String palabraActual = "";
	//Botón del sonido
	ToggleButton botonSonido;
	//Contador de las repuestas de ayuda consecutivas (para restar puntuación)
	int contAyuda = 0;
	//Palabra de ayuda
	String palabraAyuda = "";
	//Índice de la siguiente letra de ayuda
	int letraAyuda;
	//Libera cada sonido cuando termina
	MediaPlayer.OnCompletionListener liberarSonido = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// quitamos el título
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView has to come after requestWindowFeature, because Android rejects a window
		// feature requested once content has been set.
		setContentView(R.layout.activity_modo4);
		// asociamos botón con evento onClick
		View botonComprobar = findViewById(R.id.check);
		botonComprobar.setOnClickListener(this);
		View botonAyuda = findViewById(R.id.ayuda);
		botonAyuda.setOnClickListener(this);
		// cargamos el listado de palabras al inicio de la aplicación
		diccionario.cargarDiccionario(getApplicationContext());
		// This also fills puntuacion.puntMax, which later record checks compare against. It is 0
		// when no saved value exists.
		int puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax4.txt");
		//Pongo la puntuación máxima guardada
		TextView pmax = (TextView) findViewById(R.id.puntuacionMaxima4);
		pmax.setText("Puntuación máxima: "+ puntuacionDeArchivo);
		// Generamos indice aleatorio
		int aleatorio = (int) Math.floor(Math.random()
				* diccionario.palabras.size());
		// The random index runs from 0 to size-1. For example, 500 words give 0..499. An empty
		// word list makes get() throw.
		actual = (TextView) findViewById(R.id.actual);
		// Cojo una palabra aleatoria
		actual.setText(diccionario.palabras.get(aleatorio));
		// La guardo para evitar que se repita
		palabraActual = diccionario.palabras.get(aleatorio);
		// The starting word is marked as used, so it can't be entered as an answer.
		diccionario.usadas.add(palabraActual);
		//reiniciamos los puntos
		TextView puntuacion = (TextView) findViewById(R.id.puntos);
		// This text must stay a plain integer, because the Check button and the Back dialog read
		// it back with Integer.parseInt.
		puntuacion.setText("0");
		mostrarTeclado();
		//Obtenemos el botón de sonido
		botonSonido = (ToggleButton) findViewById(R.id.toggleSonido);
		botonSonido.setOnClickListener(this);
	}
	//Mostrar el teclado
	public void mostrarTeclado() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state. SHOW_FORCED keeps it open until it is hidden
		// explicitly, which happens in onPause.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	//Ocultar el teclado
	public void ocultarTeclado() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/*Este evento detecta cuando se pulsa el botón atrás del teléfono*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Item 0 ("Sí") leaves the game. Item 1 ("No") only closes the dialog.
			final CharSequence[] decision = { "Sí", "No" };
			AlertDialog.Builder builder = new AlertDialog.Builder(Modo4.this);
			builder.setTitle("¿Abandonar la partida?");
			builder.setCancelable(false);
			builder.setItems(decision, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						TextView puntosTxtView = (TextView) findViewById(R.id.puntos);
						int puntos = Integer.parseInt(puntosTxtView.getText()
								.toString());
						// Only a strictly higher score is saved. A tie leaves the record and the
						// file unchanged.
						if (puntos > puntuacion.puntMax) {
							// guardamos la puntuación en la variabe global
							puntuacion.puntMax = puntos;
							// guardamos la puntuación máxima en el archivo
							puntuacion.guardarPuntMax("puntmax4.txt");
							if (botonSonido.isChecked()) {
								// cargamos el sonido petardos
								MediaPlayer sonido2 = MediaPlayer.create(Modo4.this,R.raw.petardos);
								// reproducimos el sonido
								sonido2.start();
								sonido2.setOnCompletionListener(liberarSonido);
							}
							//Mostrar dialogo
							AlertDialog.Builder builder = new AlertDialog.Builder(Modo4.this);
							builder.setMessage("¡Has superado la puntuación máxima!")	
							.setTitle("Enhorabuena")
							.setCancelable(false)
							.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								// With a new record, leaving waits for Ok and then opens
								// ModoJuegoTab. Otherwise the activity finishes at once.
								public void onClick(DialogInterface dialog,int id) {
									finish();
									Intent i = new Intent(Modo4.this,ModoJuegoTab.class);
									startActivity(i);		
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						} else {		
							finish();
						}
						break;
					case 1:
						break;

					default:
						break;
					}
				}
			});
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	protected void onPause() {
		// This hides the keyboard that onCreate forced open.
		ocultarTeclado();
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.modo4, menu);
		return true;
	}

	/*
	 * Este evento detecta cuando se pulsa el botón atrás del terminal
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cuando se pulsa el botón de ayuda
		case R.id.ayuda:
			// contAyuda 0 shows a shuffled hint word, 1 colours the unmatched tail red, and 2 or
			// more reveals hint letters one at a time. Its value is also the penalty taken off at
			// the next correct word.
			if (contAyuda==0){ //Primera respuesta de ayuda para coger palabra
				//Cojo la palabra de la pista
				String abuscar = actual.getText().toString();
				boolean seguir = true;
				// Suffixes are tried from 2 letters up to the whole word, so the shortest suffix
				// with a match wins. "casa" tries "sa", then "asa", then "casa".
				for (int i = 2; i <= abuscar.length() && seguir; i++) {
					// Cogo las ultimas letras
					String letrascomun = abuscar.substring(abuscar.length()-i,abuscar.length());
					// Busco palabras que empiecen por esas letras
					String resultado = diccionario.encontrarPalabra(letrascomun);
					// Compruebo si hay respuesta y si hay pongo la palabra que
					// hay y si no digo que no hay
					if (resultado != "") {
						seguir = false;
						palabraAyuda = resultado;
						// Only the shuffled copy is shown. palabraAyuda keeps the real word for
						// the later stages.
						resultado = diccionario.barajar(resultado);
						Toast.makeText(this, resultado, Toast.LENGTH_SHORT).show();
						contAyuda++;
					}
				}
				// No suffix matched, so contAyuda stays 0 and the next press searches again.
				if (seguir) {
					Toast.makeText(this, "i can't find any word", Toast.LENGTH_SHORT).show();
					contAyuda = 0;
				}
			}
			else if (contAyuda==1){ //segunda respuesta, inicio de la palabra
				//Indicar dónde el jugador se equivocó. Se da por hecho que se ha emparejado el final
				int cont = diccionario.validaPalabra(actual.getText().toString(), palabraAyuda);
				int lon = actual.getText().length();
				String cadena = actual.getText().subSequence(0, lon-cont).toString();
				String coloreado = actual.getText().subSequence(lon-cont, lon).toString();
				actual.setText(Html.fromHtml("<font color='#000000'>"+cadena+"</font>"+"<font color='#FF0000'>"+coloreado+"</font>"));
				contAyuda++;	
			} 
			else { //Rellenar a partir de la última pista de ayuda (incluida)
				// From here on, letraAyuda holds the index of the next hint letter, starting after
				// the letters already matched.
				if (contAyuda == 2){
					int cont = diccionario.validaPalabra(actual.getText().toString(), palabraAyuda);
					letraAyuda = cont;
				}
				// Each press appends one hint letter, but only while the index is inside
				// palabraAyuda, and counts one more help step.
				if ((palabraActual.contains(palabraAyuda)==false) && (letraAyuda < palabraAyuda.length())){
					actual.setText(actual.getText() + String.valueOf(palabraAyuda.charAt(letraAyuda)));
					if (letraAyuda != palabraAyuda.length()){
						letraAyuda++;
						contAyuda++;
					}
				}
			}
			break;		
			// Cuando se pulsa el botón check
		case R.id.check:
			actual = (TextView) findViewById(R.id.actual);
			final TextView puntuacion = (TextView) findViewById(R.id.puntos);
			EditText campoPalabra = (EditText) findViewById(R.id.palabra);
			String textoIntroducido = campoPalabra.getText().toString();
			//Si no ha introducido texto se muestra un mensaje
			if (textoIntroducido.trim().equals("")) {
				if (botonSonido.isChecked()) {
					// cargamos el sonido error
					MediaPlayer sonido2 = MediaPlayer.create(this, R.raw.error);
					// reproducimos el sonido
					sonido2.start();
					sonido2.setOnCompletionListener(liberarSonido);
				}
				Toast.makeText(this, "¡Introduce una palabra!", Toast.LENGTH_SHORT).show();
			}
			//Si ha introducido una palabra realizamos las operaciones resto de operaciones
			else {
				String palabraIntroducida = campoPalabra.getText().toString().toLowerCase();
				// contador is the number of letters matched between the current word and the typed
				// one. At least 2 are required.
				int contador = diccionario.validaPalabra(palabraActual, palabraIntroducida);
				boolean existe = diccionario.existePalabra(palabraIntroducida);
				//Si el contador es mayor que 1 hay al menos dos letras emparejadas. Comprobamos también si 
				//la palabra existe en nuestro diccionario y si no se ha usado ya
				if (contador > 1 && (existe) && (diccionario.usadas.contains(palabraIntroducida)==false)) {
					//Añadimos la palabra a las palabras usadas para que no vuelva a ser válida
					diccionario.usadas.add(palabraIntroducida);
					//Colocamos la palabra en el textView
					actual.setText(palabraIntroducida);
					// Only the first contador letters are coloured blue, so contador must not
					// exceed the word length.
					Spannable WordtoSpan = new SpannableString(actual.getText().toString());
					//Resaltamos las letras que emparejan
					WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, contador, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					actual.setText(WordtoSpan);
					//Limpiamos el cuadro de edición de textos
					campoPalabra.setText("");
					//Sumamos las letras emparejadas a la puntuación restando la ayuda y la imprimimos en pantalla
					int puntos = Integer.parseInt(puntuacion.getText().toString());
					// For example, 10 points, 3 letters matched and contAyuda 1 give 12. The score
					// can drop below zero.
					puntos = (puntos + contador) - contAyuda;
					puntuacion.setText(Integer.toString(puntos));
					if (botonSonido.isChecked()) {
						// cargamos el sonido acierto
						MediaPlayer sonido = MediaPlayer.create(this,R.raw.acierto);
						// reproducimos el sonido
						sonido.start();
						sonido.setOnCompletionListener(liberarSonido);
					}
					// The new record appears only on screen here. puntMax and the file are updated
					// only when leaving through the Back dialog.
					TextView puntuacionMaxima = (TextView) findViewById(R.id.puntuacionMaxima4);
					contAyuda = 0;
					palabraAyuda = "";
					//Compruebo si ha superado la máxima
					if (puntos > this.puntuacion.puntMax) {
						puntuacionMaxima.setText("Puntuación máxima: "+ puntos);
						puntuacionMaxima.setTextColor(Color.RED);
					}
					// The accepted word becomes the one the next answer must chain from.
					palabraActual = palabraIntroducida;
				}
				else {
					if (botonSonido.isChecked()) {
						// cargamos el sonido error
						MediaPlayer sonido2 = MediaPlayer.create(this, R.raw.error);
						// reproducimos el sonido
						sonido2.start();
						sonido2.setOnCompletionListener(liberarSonido);
					}
				}
			}
			break;			
		default:
			break;
		}
	}
}
