<html>
<head>
<title>$name$</title>
</head>
<body>
<applet code='package#$name$.class' width='600' height='400'>
</applet>
</body>
</html>
