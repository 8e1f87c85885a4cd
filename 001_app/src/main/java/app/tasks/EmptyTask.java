package app.tasks;

public class EmptyTask {
}
