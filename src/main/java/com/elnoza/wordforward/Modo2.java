package com.elnoza.wordforward;

import android.app.Activity;
import android.app.AlertDialog;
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

public class Modo2 extends Activity implements View.OnClickListener{
	Diccionario diccionario=new Diccionario();
	Puntuacion puntuacion=new Puntuacion();
	int contAyuda=0; // int contando letras para consultar ayuda
	int letraAyuda; // siguiente letra de palabraAyuda que se muestra
	ToggleButton botonSonido;
	String palabraAyuda="";
	String palabraActual="";
	TextView actual;
	TextView temporizador;
	TemporizadorCuentaAtras countDownTimer;
	/**
	 * A tick every 1000 ms keeps the seconds label current.
	 */
	long interval = 1000;
	long startTime; //Tiempo en milisegundos
	int dificultad; //Dif elegida
	//Libera cada sonido cuando termina
	MediaPlayer.OnCompletionListener liberarSonido = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modo2);
		Bundle b = getIntent().getExtras();
		// "key" carries the game length in milliseconds, as an int.
		startTime = b.getInt("key");
		dificultad=b.getInt("dificultad");
		
		View botonComprobar = findViewById(R.id.check2);
		 botonComprobar.setOnClickListener(this);
		 
		View botonAyuda = findViewById(R.id.ayuda2);
		 botonAyuda.setOnClickListener(this);
		
		 //Cargar la puntuacion máxima de la dificultad elegida.
		diccionario.cargarDiccionario(getApplicationContext());
		int puntuacionDeArchivo; //puntuación máxima
		// Each difficulty has its own record file, and the save calls must use the same mapping.
		if(dificultad==0)
			puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax2facil.txt");
		else if (dificultad==1)
			puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax2medio.txt");
		else 
			puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax2dificil.txt");
		
		TextView pmax = (TextView)findViewById(R.id.puntuacionMaxima2);
		pmax.setText("Puntuación máxima: "+puntuacionDeArchivo);
		
		
		// The index is in the range [0, size).
		int aleatorio = (int) Math.floor(Math.random()*(diccionario.palabras.size()));
		actual= (TextView)findViewById(R.id.actual2);		
		actual.setText(diccionario.palabras.get(aleatorio));
		palabraActual=diccionario.palabras.get(aleatorio);
		// The starting word is marked used so it cannot be played back.
		diccionario.usadas.add(palabraActual);
		
		TextView puntos = (TextView) findViewById(R.id.puntos2);
		  puntos.setText("0");
		  
		  // Capturamos la caja de texto donde mostrar el tiempo
		     temporizador = (TextView)findViewById(R.id.tiempo2);
		     // Cargamos el tiempo desde el intent, según la duración del modo de juego elegida
		     countDownTimer = new TemporizadorCuentaAtras(startTime, interval, puntuacion);
		     temporizador.setText(String.valueOf(startTime/1000));
		     // Arrancar el temporizador!
		        countDownTimer.start();
		
		        
		   //mostramos teclado  
		        mostrarTeclado();
		   //sacamos boton de sonido
		        botonSonido = (ToggleButton) findViewById(R.id.toggleSonido2);
				botonSonido.setOnClickListener(this);       
		 }
	   

		 
		 public void mostrarTeclado(){
			    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			    // toggleSoftInput flips the keyboard's state, and SHOW_FORCED keeps it open until
			    // it is hidden explicitly.
			    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			 }
		 
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
			  if (keyCode == KeyEvent.KEYCODE_BACK) {

			   	/************************************************/
				  CharSequence[] decision = {"Sí","No"};

			 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 										
			 		builder.setTitle("¿Abandonar la partida?");
			 		builder.setCancelable(false);
			 		builder.setItems(decision, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
			    		
						switch (which)
						{
							case 0:
							// The timer is stopped first so its onFinish dialog cannot appear
							// after the player has quit.
							countDownTimer.cancel();
							TextView punt = (TextView) findViewById(R.id.puntos2);
							int puntos = Integer.parseInt(punt.getText().toString());
							// A new record needs a strictly higher score. Any dificultad other
							// than 0 or 1 uses the "dificil" file.
							if(puntos > puntuacion.puntMax)
							{
								puntuacion.puntMax=puntos;
								if(dificultad==0)
								puntuacion.guardarPuntMax("puntmax2facil.txt");
								else if(dificultad==1)
								puntuacion.guardarPuntMax("puntmax2medio.txt");
								else 
								puntuacion.guardarPuntMax("puntmax2dificil.txt");
								
								if (botonSonido.isChecked())
	  						    {
								MediaPlayer sonido2= MediaPlayer.create(Modo2.this, R.raw.petardos);
								sonido2.start();								
								sonido2.setOnCompletionListener(liberarSonido);
	  						    }
								
								AlertDialog.Builder builder = new AlertDialog.Builder(Modo2.this);
								builder.setMessage("¡Has superado la puntuación máxima!")
								 		   .setTitle("Enhorabuena")
								 		   .setCancelable(false)
								 		   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								 			   public void onClick(DialogInterface dialog, int id) {
								 				   Intent i = new Intent(Modo2.this, ModoJuegoTab.class); 
									               //Regresamos a la activity inicial
								 				   finish();
									               startActivity(i);
								 			   }
								 		   });
								    		AlertDialog alert = builder.create();
								    	    alert.show();
							}
							else
								finish();
							break;
							}
						}

					});
			 		builder.show();
			 		return true;
			  }
			  return super.onKeyDown(keyCode, event);
			 }		 
		 
		 public void ocultarTeclado()
		 {
			 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		 }
		 
		 @Override
		 protected void onPause()
		 {
			 // The keyboard is hidden before the activity leaves the screen so it does not stay
			 // over the next one.
			 ocultarTeclado();
			 super.onPause();
		 }	   
		 @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		        // Inflate the menu; this adds items to the action bar if it is present.
		        getMenuInflater().inflate(R.menu.modo2, menu);
		        return true;
		    }
		 @Override
		    public void onDestroy()
		    {
		        countDownTimer.cancel();
		        super.onDestroy();
		    }
		 @Override
		    public void onClick(View v) {
		    	
		    	
		        switch (v.getId())
		        {
		            case R.id.ayuda2:
		            	
		            	if (contAyuda==0) // primera vez
		            	{
		            	String abuscar=actual.getText().toString();
		            	boolean seguir = true;
		            	// Endings are tried from the shortest (two letters) up to the whole word,
		            	// and the search stops at the first dictionary hit. For "casa" the order
		            	// is "sa", "asa", "casa".
		            	for (int i=2; i<=abuscar.length() && seguir; i++)
		            	{
		            		String letrascomun=abuscar.substring(abuscar.length()-i,abuscar.length());
		            		String resultado= diccionario.encontrarPalabra(letrascomun);  //bucamos en el diccionario una palabra con estas letras al principio
		            		if (resultado!="")
		            		{
		            			palabraAyuda=resultado;
		            			// The user sees the help word shuffled, while palabraAyuda keeps
		            			// it in order for the later help steps.
		            			resultado=diccionario.barajar(resultado);
		            			Toast.makeText(this, resultado, Toast.LENGTH_SHORT).show();
		            			
		            			contAyuda++;
		            			seguir=false;
		            		}
		            		
		            	}
		            	if (seguir==true) // si no encontramos ninguna palabra en el diccionario
		            	{
		            		Toast.makeText(this, "i can't find any word", Toast.LENGTH_SHORT).show();
		            		contAyuda=0;
		            	}
		            	break;
		            	}
		            	
		            	else if (contAyuda==1) // segunda vez
		            	{
		            		// coger palabraAyuda y actual y comparar
		            		int cont=diccionario.validaPalabra(actual.getText().toString(), palabraAyuda);
		            		
		            		// sustraernos las letras que estan bien
		            		int lon=actual.getText().length();
		            		// The last cont letters of the displayed word are split off. With lon
		            		// 5 and cont 2, the first 3 letters stay black and the last 2 turn
		            		// red.
		            		String cadena=actual.getText().subSequence(0,lon-cont).toString();
		            		String coloreado=actual.getText().subSequence(lon-cont,lon).toString();
		            		
		            		
		            		//poner las letras que estan bien en otro colora
		            		actual.setText(Html.fromHtml("<font color='#000000'>"+cadena+"</font>"+"<font color='#FF0000'>"+coloreado+"</font>"));
		            		
		            		contAyuda++;
		            		break;
		            	}
		            	else if (contAyuda==2) // tercera vez
		            	{
		            		// coger palabraAyuda y actual y comparar
		            		int cont=diccionario.validaPalabra(actual.getText().toString(), palabraAyuda);
		            		// letraAyuda starts at the overlap length, the index of the next help
		            		// letter to reveal.
		            		letraAyuda=cont;
		            	}
		            	// This runs after the third press and on every later press that falls
		            	// through the branches above. It appends the next letter of the help word
		            	// to the displayed text only. palabraActual is unchanged, so scoring is
		            	// affected only by the extra help step counted in contAyuda.
		            	if(palabraActual.contains(palabraAyuda)==false && letraAyuda<palabraAyuda.length())
		            	{
		            		actual.setText(actual.getText()+""+palabraAyuda.charAt(letraAyuda));
		            		if (letraAyuda!=palabraAyuda.length())
		            		{
		            		letraAyuda++;
		            		contAyuda++;
		            		}
		            	}
		            	break;
		            	
		            case R.id.check2:
		        		TextView puntuacion = (TextView) findViewById(R.id.puntos2);
		        		EditText campoPalabra = (EditText)findViewById(R.id.palabra2);
		                String textoIntroducido = campoPalabra.getText().toString();
		                // Input that is empty or only spaces is rejected before any lookup.
		                if(textoIntroducido.trim().equals(""))
		                {
		            	 if (botonSonido.isChecked())
		 			    {
		 				MediaPlayer sonido2= MediaPlayer.create(this, R.raw.error);
		 				sonido2.start();
		 				sonido2.setOnCompletionListener(liberarSonido);
		 						
		 			    }
		                 Toast.makeText(this, "¡Introduce una palabra!", Toast.LENGTH_SHORT).show();
		                
		                }
		                else
		                {
		                
		                	String palabraIntroducida=campoPalabra.getText().toString().toLowerCase();
		                	int contador= diccionario.validaPalabra(palabraActual,palabraIntroducida);
		                    boolean existe= diccionario.existePalabra(palabraIntroducida);     
		                  
		                    
		                    
		                // The word must share more than one letter with the current word, be in
		                // the dictionary and not have been played before in this game.
		                if(contador>1 && existe==true && !diccionario.usadas.contains(palabraIntroducida)) //si encaja con la anterior, existe en el diccionario y no se ha usado
		                {
		                	diccionario.usadas.add(palabraIntroducida);
		                	actual.setText(palabraIntroducida);
		                	//Colorear letras nuevas
		                Spannable WordtoSpan = new SpannableString(actual.getText().toString());
		                // The first contador letters of the new word are the ones it shares with
		                // the previous word, and they are shown in blue.
		                WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), 0, contador, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		                actual.setText(WordtoSpan);
		                
		                
		                	campoPalabra.setText("");
		                	  		                	
		                	// The on-screen text is the only store of the running score.
		                	int puntos = Integer.parseInt(puntuacion.getText().toString());
		                	// Each help step used costs one point. A match of 3 letters after one
		                	// help press adds 3-1 = 2.
		                	puntos+=contador-contAyuda;
		                	puntuacion.setText(Integer.toString(puntos));
		                	
		                	
		                	
		                	if (botonSonido.isChecked())
		 				    {
		 					MediaPlayer sonido= MediaPlayer.create(this, R.raw.acierto);
		 					sonido.start();
		 					sonido.setOnCompletionListener(liberarSonido);
		 					
		 				    }
		 					
		                	contAyuda=0;
		                	palabraAyuda="";	
		                
		                	palabraActual=palabraIntroducida;
		                	
		                	// Guardar la puntuación máxima si es el caso
	                		TextView puntuacionMaxima = (TextView) findViewById(R.id.puntuacionMaxima2);
	                		// Only the label changes here, and puntMax keeps its loaded value. The
	                		// record is written when the timer ends or the player leaves.
	                		if(puntos > this.puntuacion.puntMax)
	                		{
	                			puntuacionMaxima.setText("Puntuación máxima: "+puntos);
	                			puntuacionMaxima.setTextColor(Color.RED);		
	                		}
	                		countDownTimer.cancel();
	                		// CountDownTimer cannot be extended, so it is cancelled and rebuilt
	                		// from the whole seconds shown plus six. A display of "12" gives
	                		// 12*1000+6000 = 18000 ms, and any fraction of a second left is
	                		// dropped.
	                		countDownTimer = new TemporizadorCuentaAtras(((Integer.parseInt(temporizador.getText().toString()))*1000)+6000, interval,this.puntuacion);
		                	// The display is raised by six at once so it matches the new timer
		                	// before its first tick rewrites it.
		                	temporizador.setText(String.valueOf(Integer.parseInt(temporizador.getText().toString()) +6));
		           		    countDownTimer.start();
		                     
		                }
		                else // sin palabras con las letras aceptadas por el check
		                {
		                	if (botonSonido.isChecked())
		 				    {
		 					MediaPlayer sonido2= MediaPlayer.create(this, R.raw.error);
		 					sonido2.start();
		 					sonido2.setOnCompletionListener(liberarSonido);
		 					
		                    
		 				    }	                	
		                	
		                }
		                	
		                
		                }	                
		            	break;
		 
				
		        }
				
		    }
		 public class TemporizadorCuentaAtras extends CountDownTimer {
			 /**
			  * This is the activity's own Puntuacion, so puntMax changes made here are seen by the
			  * back-key handler as well.
			  */
			 Puntuacion puntuacion;
			 //Constructor
			 public TemporizadorCuentaAtras(long startTime, long interval, Puntuacion puntuacion) {
			     super(startTime, interval);
			     this.puntuacion=puntuacion;
			 }
			 //Indicación de que ha llegado a 0.
			 @Override
			 public void onFinish() {
				 
				 // terminado el tiempo se ve si se ha superado la puntuación máxima y se guarda si fuera necesario
				 temporizador.setText("0");
					TextView punt = (TextView) findViewById(R.id.puntos2);
					// The final score is read back from the label that the check button updates.
					int puntos = Integer.parseInt(punt.getText().toString());
					
					if(puntos > puntuacion.puntMax)
					{
						puntuacion.puntMax=puntos;
						if(botonSonido.isChecked())
	  				    {
							MediaPlayer sonido2= MediaPlayer.create(Modo2.this, R.raw.petardos);
							sonido2.start();
							sonido2.setOnCompletionListener(liberarSonido);
							
	  				    }
						Toast.makeText(Modo2.this, "¡Puntuación máxima alcanzada!", Toast.LENGTH_SHORT).show();  
						if(dificultad==0)
						puntuacion.guardarPuntMax("puntmax2facil.txt");
						else if (dificultad==1)
						puntuacion.guardarPuntMax("puntmax2medio.txt");
						else 
						puntuacion.guardarPuntMax("puntmax2dificil.txt");
						
						
					}
					ocultarTeclado();
					
					CharSequence[] nivel = {"Sí","No"};

			 		AlertDialog.Builder builder = new AlertDialog.Builder(Modo2.this);
			 	
			 		builder.setTitle("¿Deseas volver a jugar?");
			 		builder.setCancelable(false);
			 		builder.setItems(nivel, new DialogInterface.OnClickListener() {

			 			public void onClick(DialogInterface dialog, int which) {
			 				switch (which)
			 				{
			 		    		case 0: 
			 		    			//Lanzamos activity
			 		    			Intent k = new Intent(Modo2.this, Modo2.class);
			 		    			//Como queremos que pase al otro activity el nivel de dificultad elegido, hacemos un "truco"
			 		    			//El truco consiste en crear un objeto tipo Bundle que sirve para arrastrar cosas entre los activity
			 		    			Bundle b = new Bundle();
			 		    			// A replay keeps the same length and difficulty as the game
			 		    			// just ended.
			 		    			b.putInt("key", (int)startTime); //Tiempo de partida
			 		    			b.putInt("dificultad", dificultad);
			 		    			//Añadimos nuestros valores al intent
			 		                k.putExtras(b);
			 		               //Destruimos activity inicial
					 				   finish();
			 		                //Arrancamos al activity apuntado por k
			 		                startActivity(k);
			 		    			break;
			 		    		case 1:
					 				   finish();
			 		                break;
			 				}
			 			}
			 		});
			 		builder.show();
			 }
			//Indicación de que el tiempo ha seguido avanzando
			 @Override
			 public void onTick(long millisUntilFinished) {
				 // Below about four seconds the counter turns red, and the warning sound plays on
				 // every remaining tick.
				 if(millisUntilFinished<=3999) {
					 temporizador.setTextColor(Color.RED);
					 if (botonSonido.isChecked())
	  				    {
	  					MediaPlayer pocot = MediaPlayer.create(getApplicationContext(), R.raw.pocotiempo);
	  					pocot.start();
	  					pocot.setOnCompletionListener(liberarSonido);
						
	  				    }
				 }
			     // Integer division truncates, so 5750 ms shows as "5".
			     long tiempo = millisUntilFinished/1000;
			     temporizador.setText(String.valueOf(tiempo));
			    
			   }
			 }
	
}
