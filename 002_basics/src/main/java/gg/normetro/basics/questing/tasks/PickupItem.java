package gg.normetro.basics.questing.tasks;

public class PickupItem {
}
