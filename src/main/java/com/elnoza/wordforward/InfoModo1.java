/*
 * Builds the info page for the first game mode. It shows the stored best score for each of three
 * difficulty levels and offers a start button whose dialog launches Modo1. The dialog item chosen
 * decides the bundle extras: an int under "key" and the level 0, 1 or 2 under "dificultad", which
 * Modo1 then reads from its intent. The score files are read by name, and those names match the
 * ones MenuPrincipal creates holding "0" at startup.
 */
package com.elnoza.wordforward;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class InfoModo1 extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View infomodo1 = inflater.inflate(R.layout.activity_infomodo1, container, false);
		Button botonEmpezar = (Button) infomodo1.findViewById(R.id.EmpezarModo1);
		botonEmpezar.setOnClickListener(this);

		// One Puntuacion instance serves all three reads, since each call takes only a file name.
		// The same int variable is reused for each label.
		Puntuacion puntuacion = new Puntuacion();
		int puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax1facil.txt");
		TextView pmax = (TextView) infomodo1.findViewById(R.id.pmax1facil);
		pmax.setText("Puntuación máxima modo fácil: " + puntuacionDeArchivo);
		puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax1medio.txt");
		TextView pmax1 = (TextView) infomodo1.findViewById(R.id.pmax1medio);
		pmax1.setText("Puntuación máxima modo medio: " + puntuacionDeArchivo);
		puntuacionDeArchivo = puntuacion.cargarPuntuacion("puntmax1dificil.txt");
		TextView pmax2 = (TextView) infomodo1.findViewById(R.id.pmax1dificil);
		pmax2.setText("Puntuación máxima modo difícil: " + puntuacionDeArchivo);

		return infomodo1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.EmpezarModo1:
			final CharSequence[] dificultad = { "Fácil", "Medio", "Difícil" };
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setTitle("Selecciona el modo de dificultad");
			// The index which follows the order of the dificultad array, so item 0 is Fácil and
			// item 2 is Difícil. Reordering the array would change which extras each label sends.
			builder.setItems(dificultad, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						Intent intent = new Intent(getActivity(), Modo1.class);
						Bundle bundle = new Bundle();
						// The "key" value shrinks as the level rises, from 45999 to 30999 to
						// 15999.
						bundle.putInt("key",45999);			
						// Nivel de dificultad que se le indica al juego
						bundle.putInt("dificultad",0);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(getActivity(), Modo1.class);
						bundle = new Bundle();
						bundle.putInt("key",  30999);		
						// Nivel de dificultad que se le indica al juego
						bundle.putInt("dificultad",1);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(getActivity(), Modo1.class);
						bundle = new Bundle();
						bundle.putInt("key", 15999);		
						// Nivel de dificultad que se le indica al juego
						bundle.putInt("dificultad",2);
						
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					}
				}
			});
			builder.show();
			break;

		}
	}
}
