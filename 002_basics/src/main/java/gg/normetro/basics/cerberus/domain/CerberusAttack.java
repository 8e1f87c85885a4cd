package gg.normetro.basics.cerberus.domain;

public class CerberusAttack {
	private final int tick;
	private final Cerberus.Attack attack;
	
	public CerberusAttack(int tick, Cerberus.Attack attack) {
		this.tick = tick;
		this.attack = attack;
	}
	
	public int getTick() {
		return tick;
	}
	
	public Cerberus.Attack getAttack() {
		return attack;
	}
}
