package com.dorvarix.galnolio.util;

import com.dorvarix.galnolio.ui.view.Cell;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The codec class of pattern cell.
 * 
 */
public final class CellCodec {
  private static final AtomicBoolean flag = new AtomicBoolean(false);

  /**
   * Encode the pattern cells into the string.
   * 
   * @param cells
   *          The pattern cells.
   * @return The encoded string.
   */
  public static String encodeCells(List<Cell> cells) {
    if (cells != null) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0, length = cells.size(); i < length; i++) {
        Cell cell = cells.get(i);
        sb.append((byte) (cell.getRow() * 3 + cell.getColumn()));
      }
      return sb.toString();
    } else {
      return "";
    }
  }

  /**
   * Decode the string into the pattern cells.
   * 
   * @param cells
   *          The string of cell digits written by {@link #encodeCells(List)}.
   * @return The pattern cells.
   */
  public static List<Cell> decodeCells(String cells) {
    List<Cell> result = new ArrayList<Cell>();
    byte[] digits = cells.getBytes();
    for (int i = 0; i < digits.length; i++) {
      result.add(Cell.of((digits[i] - '0') / 3, (digits[i] - '0') % 3));
    }
    return result;
  }

}
