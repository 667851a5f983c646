/*
 * Declares one operation that maps a given File to another File.
 */
package model;

import java.io.File;

public interface FileMapper {

    File map(File file);
}
