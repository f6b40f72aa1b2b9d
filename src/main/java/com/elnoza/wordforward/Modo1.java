/*
 * Runs a timed word-chain round. A random dictionary word is shown, and the player must type a
 * dictionary word, not yet used in the round, for which validaPalabra returns a count above 1
 * against the current word. Each accepted word adds that count minus the help steps taken to the
 * score, becomes the current word, and restarts the countdown from the full limit. The inner
 * countdown timer redraws the seconds, warns near the end, and on expiry saves a new
 * per-difficulty record through the shared Puntuacion and offers a replay. The help button walks
 * contAyuda, palabraAyuda and letraAyuda through staged hints that the next accepted word pays
 * for.
 */
package com.elnoza.wordforward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class Modo1 extends Activity implements View.OnClickListener{
	Diccionario diccionario=new Diccionario();
	Puntuacion puntuacion=new Puntuacion();
	/**
	 * Help stage and penalty: 0 means no help yet, 1 after the shuffled hint, 2 after the tail is
	 * coloured, then one more per appended letter. It is reset to 0 only on an accepted word or
	 * when no hint is found.
	 */
	int contAyuda=0;
	String palabraAyuda="";
	TextView actual,temporizador;
	/**
	 * The word the next entry is checked against. Help stages change only the text of actual, not
	 * this field, so letters the help appends to the display never take part in validation.
	 */
	String palabraActual="";
	long startTime;
	/**
	 * One second between onTick calls, so the displayed count drops by one per tick.
	 */
	long interval=1000;
	int dificultad;
	ToggleButton botonSonido;
	TemporizadorCuentaAtras countDownTimer;
	int letraAyuda;
	//Libera cada sonido cuando termina
	MediaPlayer.OnCompletionListener liberarSonido=new MediaPlayer.OnCompletionListener()
	{
		public void onCompletion(MediaPlayer mp)
		{
			mp.release();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_modo1);
		
		//Cogemos los valores pasados por anterior
		Bundle b=getIntent().getExtras();
		// The time limit arrives in milliseconds through getInt, so it must fit in an int. The
		// replay in onFinish puts it back the same way. For example, 30000 shows "30".
		startTime=b.getInt("key");
		dificultad=b.getInt("dificultad");
	
		//Defino boton comprobación
		View botonComprobar = findViewById(R.id.check1);
        botonComprobar.setOnClickListener(this);
        
        //Defino boton ayuda
        View botonAyuda = findViewById(R.id.ayuda1);
        botonAyuda.setOnClickListener(this);
        
        //Cargar diccionario
        diccionario.cargarDiccionario(getApplicationContext());
        
        //Cargar la puntuación máxima según la dificultad para mostrarla
        int puntmax=0;
        // Any value other than 0 or 1 falls through to the hard file. These file names must match
        // the ones saved in onKeyDown and onFinish.
        if (dificultad==0)
        {
        	puntmax=puntuacion.cargarPuntuacion("puntmax1facil.txt");
        }
        else
        {
        	if (dificultad==1)
        	{
        		puntmax=puntuacion.cargarPuntuacion("puntmax1medio.txt");
        	}
        	else
        	{
        		puntmax=puntuacion.cargarPuntuacion("puntmax1dificil.txt");
        	}
        }
        TextView pmax=(TextView)findViewById(R.id.puntuacionMaxima1);
        pmax.setText("Puntuación máxima: "+puntmax);
    	
    	//Generar palabra aleatoria y mostrarla
		int aleatorio = (int)Math.floor(Math.random() * diccionario.palabras.size());
		actual = (TextView) findViewById(R.id.actual1);
		actual.setText(diccionario.palabras.get(aleatorio));
		palabraActual=diccionario.palabras.get(aleatorio);
        // Recording the starting word in usadas means the player can never submit it back as an
        // answer.
        diccionario.usadas.add(palabraActual);
		
		//Puntuación y temporizador
		((TextView)findViewById(R.id.puntos1)).setText("0");
		
		temporizador=(TextView)findViewById(R.id.tiempo1);
		
		 countDownTimer = new TemporizadorCuentaAtras(startTime, interval,puntuacion);
		 // Shows the full seconds before the first tick arrives, e.g. 30000 ms shows "30".
		 temporizador.setText(String.valueOf(startTime/1000));
		 countDownTimer.start();
		 
		 //Mostramos el teclado
		 mostrarTeclado();
		 
		 //Boton Sonido
		 botonSonido= (ToggleButton)findViewById(R.id.toggleSonido1);
		 botonSonido.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.modo1, menu);
		return true;
	}
	
	//Al presionar el botón "Atrás" del teléfono
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			final CharSequence[] decision = {"Sí","No"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("¿Abandonar la partida?");
			builder.setCancelable(false);
			builder.setItems(decision,new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					switch(which)
					{
						case 0:
							countDownTimer.cancel();
							//Comprobación de puntuación máxima
							TextView punt=(TextView)findViewById(R.id.puntos1);
							// The score label only ever holds text written by this class ("0" or
							// Integer.toString), so parsing it back gives the running score.
							int puntos=Integer.parseInt(punt.getText().toString());
							if (puntos>puntuacion.puntMax)
							{
								//Guardo nueva puntuación max
								puntuacion.puntMax=puntos; 
								
								if (dificultad==0)
								{
									puntuacion.guardarPuntMax("puntmax1facil.txt");
								}
								else
								{
									if (dificultad==1)
									{
										puntuacion.guardarPuntMax("puntmax1medio.txt");
									}
									else
									{
										puntuacion.guardarPuntMax("puntmax1dificil.txt");
									}
								}
								
								//Sonido
								if(botonSonido.isChecked()){
									MediaPlayer sonido2= MediaPlayer.create(Modo1.this, R.raw.petardos);
									sonido2.start();
									sonido2.setOnCompletionListener(liberarSonido);
								}
								
								//Cartel
								AlertDialog.Builder builder = new AlertDialog.Builder(Modo1.this);
								builder.setMessage("¡Has superado la puntuación máxima!").setTitle("Enhorabuena")
								.setCancelable(false)
								.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog,int id) 
									{
										//Vuelve a la actividad de selección Modo de Juego
										finish();
										Intent i = new Intent(Modo1.this,
										ModoJuegoTab.class); 
										startActivity(i);
									}
								});

								AlertDialog alert = builder.create();
								alert.show();
							}
							else
							{
								finish();
							}
						// Case 0 runs on into default, which only breaks. Choosing "No" does
						// nothing here, so the dialog closes and the round keeps running.
						default:
							break;
					}
				}
			});
			builder.show();
			// Returning true consumes the back key, so the activity stays open until the player
			// answers the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//Muestra el teclado
	public void mostrarTeclado(){
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // toggleSoftInput flips the keyboard state; called from onCreate, it opens the keyboard
	    // for typing.
	    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
	    
	}
	
	protected void onPause() 
	{
	    ocultarTeclado();
	    super.onPause();
	}
	
	protected void onDestroy() 
	{
	    // Cancelling here keeps onFinish from opening its dialogs and saving after the activity is
	    // gone.
	    countDownTimer.cancel();
	    super.onDestroy();
	}
	
	//Oculta el teclado
	public void ocultarTeclado(){
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
	    
	}
  
	@Override
	public void onClick(View v)
	{
	
		switch (v.getId())
		{

			case R.id.ayuda1:
				// Stage 0 tries endings of the shown word from the shortest (2 characters) up to
				// the whole word and keeps the first non-empty result of encontrarPalabra. For
				// "casa" it tries "sa", then "asa", then "casa".
				if (contAyuda==0)
				{
					String abuscar=actual.getText().toString();
					boolean seguir=true;
					for (int i=2;i<=abuscar.length()&&seguir;i++)
					{
						String letrascomun=abuscar.substring(abuscar.length()-i, abuscar.length());
						String resultado=diccionario.encontrarPalabra(letrascomun);
						if (resultado!="")
						{
							palabraAyuda=resultado;
							// Only the shuffled form is shown; palabraAyuda keeps the unshuffled
							// word that the later stages compare and copy letters from.
							resultado=diccionario.barajar(resultado);
							Toast.makeText(this,resultado, Toast.LENGTH_SHORT).show();
							contAyuda++;
							seguir=false;
						}
					}
					if (seguir)
					{
						Toast.makeText(this,"i can't find any word", Toast.LENGTH_SHORT).show();
						contAyuda=0;
					}
				}
				else
				{
					if (contAyuda==1)
					{
						// Stage 1 colours the last cont characters of the shown word red, where
						// cont is what validaPalabra returns for the shown word and the hint. For
						// "casa" with cont 2, "ca" stays black and "sa" turns red.
						int cont=diccionario.validaPalabra(actual.getText().toString(), palabraAyuda);
						int lon=actual.getText().length();
						String cadena=actual.getText().subSequence(0, lon-cont).toString();
						String coloreado=actual.getText().subSequence(lon-cont, lon).toString();
						actual.setText(Html.fromHtml("<font color='#000000'>"+cadena+"</font><font color='#FF0000'>"+coloreado+"</font>"));
						contAyuda++;
					}
					else
					{
						// From stage 2 on, letraAyuda is the index into palabraAyuda. Each
						// press appends the next letter of the hint and counts one more help step.
						if (contAyuda==2)
						{
							int cont=diccionario.validaPalabra(actual.getText().toString(), palabraAyuda);
							letraAyuda=cont;
						}
						// Letters are added only while the current word does not already contain
						// the hint and the index is still inside the hint. Once every letter has
						// been appended, further presses change nothing.
						if (!palabraActual.contains(palabraAyuda)&&(letraAyuda<palabraAyuda.length()))
						{
							// Joining the text to a String drops the red and black colouring from
							// stage 1, so only plain letters remain.
							actual.setText(""+actual.getText()+palabraAyuda.charAt(letraAyuda));
							if (letraAyuda!=palabraAyuda.length()){
								letraAyuda++;
								contAyuda++;
							}
						}
					}
				}
				break;
			
			case R.id.check1:
				//TextView of already checked word
		        actual = (TextView) findViewById(R.id.actual1);
				
				//TextView of the total score
				TextView puntuacion = (TextView)findViewById(R.id.puntos1);
								
				// EditText
				EditText campoPalabra = (EditText)findViewById(R.id.palabra1);
				
				String textoIntroducido = campoPalabra.getText().toString();
				
				// A blank or whitespace-only entry plays the error sound and shows a toast,
				// without changing the score or resetting the timer.
				if (textoIntroducido.trim().equals(""))
				{
					//Introduce una palabra
					//Sonido
					if(botonSonido.isChecked()){
						MediaPlayer sonido2= MediaPlayer.create(
						Modo1.this, R.raw.error);
							sonido2.start();
							sonido2.setOnCompletionListener(liberarSonido);
					}
					Toast.makeText(this, "¡Introduce una palabra!", Toast.LENGTH_SHORT).show();	
				}
				else
				{
					// Lower-casing makes the usadas, existePalabra and validaPalabra checks work
					// on one form of the entry.
					String palabraIntroducida=textoIntroducido.toLowerCase();
					int contador=diccionario.validaPalabra(palabraActual,palabraIntroducida);
					boolean existe=diccionario.existePalabra(palabraIntroducida);
					// Acceptance needs all three: a count above 1 against the current word, the
					// word in the dictionary, and no earlier use in this round. Failing any one
					// only plays the error sound.
					if (contador>1&&existe&&!diccionario.usadas.contains(palabraIntroducida))
					{
						diccionario.usadas.add(palabraIntroducida);
						actual.setText(palabraIntroducida);
					
						Spannable WordtoSpan = new SpannableString(actual.getText().toString());        
						// The first contador characters of the new word turn blue. For "saco" with
						// contador 2, "sa" is blue.
						WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, contador, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
						actual.setText(WordtoSpan);
						
						campoPalabra.setText("");
						int puntos= Integer.parseInt(puntuacion.getText().toString()); 
						// Help is charged here: a score of 10, contador 3 and contAyuda 2 gives
						// 11. A large contAyuda can lower the score.
						puntuacion.setText(Integer.toString(puntos+contador-contAyuda)); 
						if(botonSonido.isChecked()){
							MediaPlayer sonido= MediaPlayer.create(
							Modo1.this, R.raw.acierto);
							sonido.start();
							sonido.setOnCompletionListener(liberarSonido);
						}
						contAyuda=0;
						palabraAyuda="";
						palabraActual=palabraIntroducida;
						countDownTimer.cancel();
						// The local TextView named puntuacion hides the field, so this.puntuacion
						// passes the Puntuacion object. Each accepted word gets a fresh timer with
						// the full limit.
						countDownTimer = new TemporizadorCuentaAtras(startTime, interval,this.puntuacion);
						temporizador.setText(String.valueOf(startTime/1000));
						countDownTimer.start();
					}
					else
					{
						if(botonSonido.isChecked()){
							MediaPlayer sonido2= MediaPlayer.create(
							Modo1.this, R.raw.error);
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

	/**
	 * Being an inner class, the timer reads and changes the activity's views, sound toggle and
	 * difficulty directly. It holds the same Puntuacion as the activity.
	 */
	public class TemporizadorCuentaAtras extends CountDownTimer 
	{
		Puntuacion puntuacion;
		
		public TemporizadorCuentaAtras(long startTime,long interval,Puntuacion puntuacion) 
		{
			super(startTime, interval); 
			this.puntuacion=puntuacion;
		}
	    
		@Override
		public void onFinish()
		{
		    //Ponemos a cero el temporizador
			temporizador.setText("0");
		    
		    //Comprobación de puntuación máxima
			TextView punt=(TextView)findViewById(R.id.puntos1);
			int puntos=Integer.parseInt(punt.getText().toString());
			// puntMax only rises when the final score beats it, and the new value is written to
			// the file for the current difficulty.
			if (puntos>puntuacion.puntMax)
			{
				puntuacion.puntMax=puntos; //Guardo nueva puntuación máxima
				//Sonido
				if(botonSonido.isChecked()){
					MediaPlayer sonido2= MediaPlayer.create(Modo1.this, R.raw.petardos);
					sonido2.start();
					sonido2.setOnCompletionListener(liberarSonido);
				}
					
				Toast.makeText(Modo1.this,"¡Puntuación máxima alcanzada!",Toast.LENGTH_SHORT).show();
				
				if (dificultad==0)
				{
					puntuacion.guardarPuntMax("puntmax1facil.txt");
				}
				else
				{
					if (dificultad==1)
					{
						puntuacion.guardarPuntMax("puntmax1medio.txt");
					}
					else
					{
						puntuacion.guardarPuntMax("puntmax1dificil.txt");
					}
				}
			}
		    
		   //Desactivamos el teclado
		   ocultarTeclado();

			//Preguntas
		   final CharSequence[] nivel = {"Sí","No"};
		   AlertDialog.Builder builder = new AlertDialog.Builder(Modo1.this);
		   builder.setTitle("¿Deseas volver a jugar?");
		   builder.setCancelable(false);
		   builder.setItems(nivel,new DialogInterface.OnClickListener() 
		   {
		        public void onClick(DialogInterface dialog, int which) 
		        {
		       	    switch(which)
		       	    {
		       	    case 0:
		       		    Intent k = new Intent(Modo1.this, Modo1.class);
		       		    Bundle b =new Bundle();
						// The limit is cast back to int because onCreate reads it with getInt.
						b.putInt("key", (int)startTime); //Put the time in milliseconds into the intent
						b.putInt("dificultad", dificultad);
						k.putExtras(b);
						// The activity is closed and a new Modo1 starts. It has new fields, so the
						// score begins at 0, usadas is empty and a new random word is picked.
						finish();
		       		    startActivity(k);
		       		    break;		    		    
		       	    case 1:	        
	                	finish();
	                	//Devolver a la actividad MODOJuego
		       	        break;
		       	    default:
		       	        break;
		       	    }
		       	    
		            
		        }
		   });
		   builder.show();
		}
	
		@Override
		public void onTick(long millisUntilFinished) 
		{
			// Because the display divides by 1000 and truncates, this covers the ticks that show 3
			// or less (3999 ms shows "3"). The warning sound plays again on each of those ticks.
			if (millisUntilFinished<=3999)
			{
				temporizador.setTextColor(Color.RED);
				if(botonSonido.isChecked()){
					MediaPlayer pocot= MediaPlayer.create(getApplicationContext(), R.raw.pocotiempo);
					pocot.start();
					pocot.setOnCompletionListener(liberarSonido);
					}
			}
			else
			{
				temporizador.setTextColor(Color.BLACK);
			}
			long tiempo=millisUntilFinished/1000;
			temporizador.setText(String.valueOf(tiempo));
			
			//Puntuación máxima se vuelve rojo al superar
			TextView puntuacion = (TextView)findViewById(R.id.puntos1);
			TextView puntuacionMaxima =  (TextView)findViewById(R.id.puntuacionMaxima1);
			int puntos= Integer.parseInt(puntuacion.getText().toString());
			
			// this.puntuacion is the timer's Puntuacion, since the local TextView hides that name.
			// The label only updates the display; the record is saved by onFinish or the back-key
			// dialog.
			if (puntos>this.puntuacion.puntMax)
			{
				puntuacionMaxima.setText("Puntuación máxima: "+puntos);
				puntuacionMaxima.setTextColor(Color.RED);
			}
		}

	}
	
	    
}
