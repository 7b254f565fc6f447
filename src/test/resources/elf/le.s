# as --32 -o le.o le.s && ld -m elf_i386 -Ttext 0x1000 -n -e 0 -o le.elf le.o
	.text
	.byte 0x90
	.section .rodata
	.globl _java_signature_start, _java_signature_end
_java_signature_start:
	.byte 0x00,0x01,0x0a,0x7f,0x80,0xff,0x10,0x20,0x30,0x40,0x50,0x60,0x70,0x80,0x90,0xa0
_java_signature_end:
	.byte 0
	.section .kfid,"a"
	.globl tail_java_signature_start, tail_java_signature_end, out_java_signature_start, out_java_signature_end
tail_java_signature_start:
out_java_signature_start:
	.byte 0xca,0xfe
tail_java_signature_end:
	.set out_java_signature_end, tail_java_signature_start + 0x100
	.section .soar.properties,""
	.ascii "kernel.name=demo\nkernel.version=1.0\nkernel.uid=stale\n"
