package tasks;

public enum TaskDefaults {
    DEFAULT
}
