import java.util.Vector;

/*******************************************************************************************************
                                          SortVector

 A quickSort implementation of a Vector to sort any object compatible with Compare class
 Can reorder up to two parameter Vectors along with this one
*/


public class SortVector extends Vector {

      private Compare compare;
      /**
       * v2 and v3 stay set after a sort returns, so later sort calls reorder them too. They must
       * have at least as many elements as the sorted range; otherwise a swap throws inside its own
       * try and the sort goes on.
       */
      private Vector v2;
      private Vector v3;

      public SortVector(Compare comp){
         compare= comp;
      }
      /**
       * sort a segments of SortVector and reorder parameter Vectors accordingly
      */
      public void sort(int x, int y, Vector v2){
         try {
            this.v2=v2;
            quickSort(x, y);
         } catch (Exception ex){}
      }
      /**
       * Quick sort this Vector
      */
      public void sort(){
         try {
            // For an empty Vector right is -1, so nothing is done.
            quickSort(0, size()-1);
         } catch (Exception ex){}
      }
      /**
       * Quick sort this Vector and reorder similarly ordered Vector
      * @param v2 A Vector to be reordered similarlty to this Vector
      */
      public void sort(Vector v2){
         try {
            this.v2=v2;
            quickSort(0, size()-1);
         } catch (Exception ex){}
      }
      /**
       * Quick sort this Vector and reorder two similarly ordered Vectors
      * @param v2 A Vector to be reordered similarlty to this Vector
      * @param v3 A Vector to be reordered similarlty to this Vector
      */
      public void sort(Vector v2, Vector v3){
         try {
            this.v2=v2;
            this.v3=v3;
            quickSort(0, size()-1);
         } catch (Exception ex){}
      }
      /**
       * Recursive sort on a segment of this Vector
       * @param left    current left position to sort
       * @param right        "    right     "
       */
      private void quickSort(int left, int right)
      {   
          // Partitions around the rightmost element. The upward scan stops at the first element
          // not less than the pivot, and the pivot itself stops it, so i never passes right.
          try {
             if (right > left) {
                 // choose rightmost element for reference point
                 Object obj = elementAt(right); 
                 int i=left-1;
                 int j=right;
                 while (true) {
                     // find first Object (or last Object) relative to reference
                     while (compare.lessThan(elementAt(++i),obj))
                             ; // nothing to execute in while loop
                     while (j>0)
                       if (compare.lessThanOE(elementAt(--j),obj))
                          break;
                     if (i >= j)
                          break;
                     // swap elements at i and j
                     swap(i, j);
                 } // end while
                 // swap the rightmost element to its fixed place
                 // and partition the halves
                 swap(i, right);  
                 quickSort(left, i-1);  
                 quickSort(i+1, right);  
             } 
         } catch (Exception ex){}
      }

      /**
       * Swap two elements in this Vector and all other links
       */
      private void swap(int index1, int index2) {
         try {
            Object tmp=elementAt(index1);
            this.setElementAt(elementAt(index2), index1);
            this.setElementAt(tmp,index2);
            // Parallel Vectors receive the same swap, which keeps row i of each aligned.
            if (v2!= null) {
               tmp=v2.elementAt(index1);
               v2.setElementAt(v2.elementAt(index2), index1);
               v2.setElementAt(tmp,index2);
            }
            if (v3!= null) {
               tmp=v3.elementAt(index1);
               v3.setElementAt(v3.elementAt(index2), index1);
               v3.setElementAt(tmp,index2);
            }
         } catch (Exception ex){}
      }
      
}
