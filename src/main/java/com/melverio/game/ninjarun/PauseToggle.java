/*
 * Pairs a sound effect with an active flag: activate plays it through GameActivity and sets the
 * flag, and deactivate stops it and clears the flag.
 */
package com.melverio.game.ninjarun;

import com.melverio.game.engine.sound.SoundEffect;

public class PauseToggle {
    SoundEffect target;
    public boolean active;
    public PauseToggle(SoundEffect target){
        this.target = target;
        active = false;
    }

    public void activate(){
        GameActivity.playSound(target);
        active = true;
    }

    public void deactivate(){
        GameActivity.stopSound(target);
        active = false;
    }


}
