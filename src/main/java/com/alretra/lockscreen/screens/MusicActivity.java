/*
 * Settings screen with two switches, stored as the booleans music_view_show and music_view_blur in
 * the lock screen preferences. onCreate registers this activity as listener on both switches and
 * the back button, then loads each switch from its stored value, which defaults to true. Each
 * toggle writes its own key, and back closes the screen.
 */
package com.alretra.lockscreen.screens;

import androidx.appcompat.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.common.setting.SwitchView;

import app.lockscreen.util.LockScreenPrefs;

public class MusicActivity extends AppCompatActivity
    implements View.OnClickListener, SwitchView.OnCheckedChangeListener {

  private SwitchView showSwitch;
  private SwitchView blurSwitch;

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_music_setting);

    showSwitch = findViewById(R.id.music_switch);
    showSwitch.setOnCheckedChangeListener(this);

    blurSwitch = findViewById(R.id.music_background_switch);
    blurSwitch.setOnCheckedChangeListener(this);

    findViewById(R.id.back).setOnClickListener(this);

    boolean showMusic = LockScreenPrefs.getPrefs(this).getBoolean("music_view_show", true);
    boolean blurMusic = LockScreenPrefs.getPrefs(this).getBoolean("music_view_blur", true);

    // setChecked does not call the listener, so loading the stored values writes nothing back.
    showSwitch.setChecked(showMusic);
    blurSwitch.setChecked(blurMusic);
  }

  @Override
  public void onCheckedChanged(SwitchView switchView, boolean checked) {
    SharedPreferences.Editor editor = LockScreenPrefs.getPrefs(this).edit();
    int id = switchView.getId();
    if (id == R.id.music_background_switch) {
      editor.putBoolean("music_view_blur", checked);
    } else if (id == R.id.music_switch) {
      editor.putBoolean("music_view_show", checked);
    }
    // apply saves without blocking; an unknown switch id applies an empty edit.
    editor.apply();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.back) {
      finish();
    }
  }
}
