/*
 * Command-line driver that takes a BAM path, a bin width and name:length pairs, passes them to
 * makeDensityFromFile, and prints the first result element followed by each reference's bin
 * counts.
 */
import java.io.File;
import java.util.Arrays;

public class DensityExample {

	public static void main(String[] args)
	{
		String[] chromosomes = new String[args.length-2];
		int[] chromosomeLengths = new int[args.length-2];
		for(int i = 2 ; i<args.length;i++)
		{
			// Each argument after the first two must contain a colon and an integer length, or
			// indexing and parsing throw.
			String[] nameLength = args[i].split(":");
			chromosomes[i-2] = nameLength[0];
			chromosomeLengths[i-2] = Integer.parseInt(nameLength[1]);
		}
		Object[] result = CustomBAMMethods.makeDensityFromFile(new File(args[0]), Integer.parseInt(args[1]), chromosomes, chromosomeLengths);
		String[] refNames = (String[]) result[1];
		int[][] density = (int[][]) result[2];
		System.out.println(result[0]);
		for(int i = 0 ; i<refNames.length;i++)
		{
			System.out.println(refNames[i] + " " + Arrays.toString(density[i]));
		}
	}
}
