/*
 * Holds one online player's three on/off flags for the sword, bow and fists damage bonus; they are
 * set from the player's file and flipped by /gsp toggle.
 */
package nz.Valtaza.Godly;

import org.bukkit.entity.Player;

public class TrackedPlayer {
	private Player player;
	/**
	 * Setters must not be passed null, because the toggles and their callers unbox these flags.
	 */
	private Boolean esword;
	private Boolean ebow;
	private Boolean efists = false;
	
	public TrackedPlayer(Player plr, boolean sword, boolean bow, boolean fists){
		this.player = plr;
		this.esword = sword;
		this.ebow = bow;
		this.efists = fists;
	}
	
	public Player getPlayer(){
		return this.player;
	}
	
	public Boolean getSword(){
		return esword;
	}
	
	public Boolean getBow(){
		return ebow;
	}
	
	public Boolean getFists(){
		return efists;
	}
	
	/**
	 * Each toggle flips its flag and returns the new value, which onCommand reports as Enabled or
	 * Disabled.
	 */
	public Boolean toggleSword(){
		if (esword){
			esword = false;
		}else{
			esword = true;
		}
		return esword;
	}
	
	public Boolean toggleBow(){
		if (ebow){
			ebow = false;
		}else{
			ebow = true;
		}
		return ebow;
	}
	
	public Boolean toggleFists(){
		if (efists){
			efists = false;
		}else{
			efists = true;
		}
		return efists;
	}
	
	public void setSword(Boolean in){
		esword = in;
	}
	
	public void setBow(Boolean in){
		ebow = in;
	}
	
	public void setFists(Boolean in){
		efists = in;
	}
	
	public void setAll(boolean sword, boolean bow, boolean fists){
		esword = sword;
		ebow = bow;
		efists = fists;
	}
	
	
}
