/*
 * Builds a six-read BAM, bins read starts at width 100, and checks the mapped count, the reference
 * order, the per-bin counts and that no file descriptors stay open.
 */
import static org.junit.Assert.*;

import java.io.File;

import net.sf.samtools.*;

import org.junit.Test;

public class CustomBAMMethodsTest {

	@Test
	public void countsMappedReadStartsPerBin() throws Exception
	{
		SAMFileHeader header = new SAMFileHeader();
		header.addSequence(new SAMSequenceRecord("chr1", 1001));
		header.addSequence(new SAMSequenceRecord("chr2", 300));
		File bamFile = File.createTempFile("reads", ".bam");
		bamFile.deleteOnExit();
		SAMFileWriter writer = new SAMFileWriterFactory().makeBAMWriter(header, true, bamFile);
		String[] refs = {"chr1", "chr1", "chr1", "chr1", "chr2", "*"};
		int[] starts = {1, 100, 101, 1001, 250, 0};
		for(int i = 0 ; i<refs.length;i++)
		{
			SAMRecord read = new SAMRecord(header);
			read.setReadName("r" + i);
			read.setReferenceName(refs[i]);
			read.setAlignmentStart(starts[i]);
			read.setReadUnmappedFlag(i == 5);
			read.setCigarString(i == 5 ? "*" : "4M");
			read.setReadString("ACGT");
			writer.addAlignment(read);
		}
		writer.close();
		// Counting /proc/self/fd entries before and after the call catches descriptors left open;
		// this needs Linux procfs.
		int openFiles = new File("/proc/self/fd").list().length;
		// chromosomes in another order than the BAM header
		Object[] result = CustomBAMMethods.makeDensityFromFile(bamFile, 100, new String[]{"chr2", "chr1"}, new int[]{300, 1001});
		assertEquals(openFiles, new File("/proc/self/fd").list().length);
		assertEquals(5, result[0]);
		assertArrayEquals(new String[]{"chr1", "chr2"}, (String[]) result[1]);
		int[][] density = (int[][]) result[2];
		// Starts 1 and 100 fall in bin 0 and 101 in bin 1, so start s lands in bin (s-1)/100; 1001
		// gives bin 10 of eleven.
		assertArrayEquals(new int[]{2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1}, density[0]);
		assertArrayEquals(new int[]{0, 0, 1}, density[1]);
	}
}
