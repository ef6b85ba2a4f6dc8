// Stand-in for the OneWay ad SDK, which no registry serves: why a load failed.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    INVALID_ARGUMENT
}
