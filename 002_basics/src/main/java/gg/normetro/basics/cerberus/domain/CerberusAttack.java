package gg.normetro.basics.cerberus.domain;

import app.tasks.AttackStyle;

public class CerberusAttack {
	private final int tick;
	private final AttackStyle attack;
	
	public CerberusAttack(int tick, AttackStyle attack) {
		this.tick = tick;
		this.attack = attack;
	}
	
	public int getTick() {
		return tick;
	}
	
	public AttackStyle getAttack() {
		return attack;
	}
}
